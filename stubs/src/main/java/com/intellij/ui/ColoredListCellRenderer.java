// Stand-in for the IDE platform's ColoredListCellRenderer: a list cell whose text the subclass appends.
package com.intellij.ui;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import java.awt.Component;

public abstract class ColoredListCellRenderer<T> extends JLabel implements ListCellRenderer<T> {
  protected abstract void customizeCellRenderer(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus);

  public final void append(String fragment) {
    setText(getText() + fragment);
  }

  /** The text attributes (gray, italic) are not shown by the stand-in. */
  public final void append(String fragment, SimpleTextAttributes attributes) { append(fragment); }

  public final void append(ColoredText text) { text.fragments().forEach(this::append); }

  @Override
  public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) {
    setText("");
    setIcon(null);
    setOpaque(true);
    setBackground(selected ? list.getSelectionBackground() : list.getBackground());
    setForeground(selected ? list.getSelectionForeground() : list.getForeground());
    setFont(list.getFont());
    if (value != null) customizeCellRenderer(list, value, index, selected, hasFocus);
    return this;
  }
}
