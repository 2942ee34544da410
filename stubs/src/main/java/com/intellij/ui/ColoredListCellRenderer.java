// Stand-in for the IDE platform's ColoredListCellRenderer: a list cell (a colored component) whose text fragments and
// icon the subclass appends.
package com.intellij.ui;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import java.awt.Component;

public abstract class ColoredListCellRenderer<T> extends SimpleColoredComponent implements ListCellRenderer<T> {
  protected abstract void customizeCellRenderer(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus);

  public final void append(ColoredText text) { text.fragments().forEach(this::append); }

  @Override
  public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) {
    clear();
    setIcon(null);
    setOpaque(true);
    setBackground(selected ? list.getSelectionBackground() : list.getBackground());
    setForeground(selected ? list.getSelectionForeground() : list.getForeground());
    setFont(list.getFont());
    if (value != null) customizeCellRenderer(list, value, index, selected, hasFocus);
    return this;
  }
}
