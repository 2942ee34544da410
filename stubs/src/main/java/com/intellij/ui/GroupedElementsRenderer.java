// Stand-in for the IDE platform's GroupedElementsRenderer: a list row that is an item component under a
// group separator; the subclass makes the item component (and may make the separator), and configureComponent
// fills both for one row.
package com.intellij.ui;

import com.intellij.util.ui.UIUtil;
import java.awt.BorderLayout;
import java.awt.Dimension;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class GroupedElementsRenderer {
  protected SeparatorWithText mySeparatorComponent = createSeparator();
  protected JComponent myComponent;
  protected ErrorLabel myTextLabel;
  protected final JPanel myRendererComponent = new JPanel(new BorderLayout());

  public GroupedElementsRenderer() {
    myComponent = createItemComponent();
    myRendererComponent.setOpaque(false);
    myRendererComponent.add(mySeparatorComponent, BorderLayout.NORTH);
    myRendererComponent.add(myComponent, BorderLayout.CENTER);
  }

  protected abstract JComponent createItemComponent();

  protected SeparatorWithText createSeparator() {
    return new SeparatorWithText();
  }

  /**
   * Fills the row: the item's text, tooltip and icon (the disabled icon when the item component is disabled),
   * its selection colors, and the separator with its caption above it when asked; a forced width other than -1
   * is the row's preferred width.
   */
  protected final JComponent configureComponent(String text, String tooltip, Icon icon, Icon disabledIcon, boolean isSelected,
                                                boolean hasSeparatorAbove, String separatorTextAbove, int preferredForcedWidth) {
    mySeparatorComponent.setVisible(hasSeparatorAbove);
    mySeparatorComponent.setCaption(separatorTextAbove);
    if (myTextLabel != null) {
      myTextLabel.setText(text);
      myTextLabel.setIcon(myTextLabel.isEnabled() ? icon : disabledIcon);
    }
    myComponent.setToolTipText(tooltip);
    myComponent.setOpaque(isSelected);
    myComponent.setBackground(isSelected ? UIUtil.getListSelectionBackground(true) : null);
    myComponent.setForeground(UIUtil.getListForeground(isSelected, true));
    myRendererComponent.setPreferredSize(null);
    if (preferredForcedWidth != -1) {
      myRendererComponent.setPreferredSize(new Dimension(preferredForcedWidth, myRendererComponent.getPreferredSize().height));
    }
    return myRendererComponent;
  }

  /** The renderer of a list's rows. */
  public abstract static class List extends GroupedElementsRenderer {
  }
}
