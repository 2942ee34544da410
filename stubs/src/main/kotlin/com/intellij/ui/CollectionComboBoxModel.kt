// Stand-in for the IDE platform's CollectionComboBoxModel: a combo box model over a mutable list.
package com.intellij.ui

import javax.swing.ComboBoxModel

open class CollectionComboBoxModel<T>(items: List<T> = emptyList(), private var selection: T? = items.firstOrNull()) :
  CollectionListModel<T>(items), ComboBoxModel<T> {

  val selected: T?
    get() = selection

  override fun getSelectedItem(): Any? = selection

  @Suppress("UNCHECKED_CAST")
  override fun setSelectedItem(item: Any?) {
    if (selection == item) return
    selection = item as T?
    fireContentsChanged(this, -1, -1)
  }

  /** Tells the combo box that every item may have changed. */
  fun allContentsChanged() = fireContentsChanged(this, 0, maxOf(size - 1, 0))
}
