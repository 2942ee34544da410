// Stand-in for the IDE platform's ComboBox.
package com.intellij.openapi.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class ComboBox<E> extends JComboBox<E> {
  public ComboBox() { super(); }
  public ComboBox(E[] items) { super(items); }
  public ComboBox(ComboBoxModel<E> model) { super(model); }
  /**
   * The width is ignored here; the platform sets it as the minimum and preferred width.
   */
  public ComboBox(int width) { super(); }
  public ComboBox(ComboBoxModel<E> model, int width) { super(model); }

  public E getItem() {
    @SuppressWarnings("unchecked") E item = (E)getSelectedItem();
    return item;
  }

  public void setItem(E item) { setSelectedItem(item); }

  public void setMinimumAndPreferredWidth(int width) {
    setMinimumSize(new java.awt.Dimension(width, getMinimumSize().height));
    setPreferredSize(new java.awt.Dimension(width, getPreferredSize().height));
  }

  private boolean usePreferredSizeAsMinimum = true;

  /** Whether the combo box's minimum size is its preferred size (by default), or the look and feel's. */
  public void setUsePreferredSizeAsMinimum(boolean usePreferredSizeAsMinimum) { this.usePreferredSizeAsMinimum = usePreferredSizeAsMinimum; }

  @Override
  public java.awt.Dimension getMinimumSize() {
    return usePreferredSizeAsMinimum && !isMinimumSizeSet() ? getPreferredSize() : super.getMinimumSize();
  }

  private boolean swingPopup = true;

  public void setSwingPopup(boolean swingPopup) { this.swingPopup = swingPopup; }

  public boolean isSwingPopup() { return swingPopup; }

  /** The drop-down list's popup of the look and feel; null when it has none. */
  public javax.swing.plaf.basic.ComboPopup getPopup() {
    return getUI() != null && getUI().getAccessibleChildrenCount(this) > 0 &&
           getUI().getAccessibleChild(this, 0) instanceof javax.swing.plaf.basic.ComboPopup popup ? popup : null;
  }
}
