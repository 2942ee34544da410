// Stand-in for the IDE platform's NameFilteringListModel: a list model of all its items (the stand-in
// has no speed search to filter them by).
package com.intellij.ui.speedSearch;

import javax.swing.AbstractListModel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NameFilteringListModel<T> extends AbstractListModel<T> {
  private final List<T> items = new ArrayList<>();

  public NameFilteringListModel(Collection<? extends T> items) { this.items.addAll(items); }

  @Override
  public int getSize() { return items.size(); }

  @Override
  public T getElementAt(int index) { return items.get(index); }

  public void replaceAll(Collection<? extends T> newItems) {
    int oldSize = items.size();
    items.clear();
    if (oldSize > 0) fireIntervalRemoved(this, 0, oldSize - 1);
    items.addAll(newItems);
    if (!items.isEmpty()) fireIntervalAdded(this, 0, items.size() - 1);
  }
}
