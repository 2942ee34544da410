// Stand-in for the IDE platform's SearchEverywhereContributor: one source of the search everywhere popup's items
// (found for a pattern, drawn by its renderer, opened when chosen); disposed with the popup.
package com.intellij.ide.actions.searcheverywhere;

import com.intellij.openapi.Disposable;
import javax.swing.ListCellRenderer;

public interface SearchEverywhereContributor<Item> extends Disposable {
  String getSearchProviderId();

  boolean processSelectedItem(Item selected, int modifiers, String searchText);

  ListCellRenderer<? super Item> getElementsRenderer();

  default boolean showInFindResults() { return false; }

  default Object getDataForItem(Item element, String dataId) { return null; }

  @Override
  default void dispose() { }
}
