// Stand-in for the IDE platform's CollectionListModel: a Swing list model over a mutable list.
package com.intellij.ui

import javax.swing.AbstractListModel

open class CollectionListModel<T>(items: Collection<T> = emptyList()) : AbstractListModel<T>() {
  private val list = items.toMutableList()

  val items: List<T>
    get() = list.toList()

  override fun getSize(): Int = list.size

  override fun getElementAt(index: Int): T = list[index]

  fun add(element: T) {
    list.add(element)
    fireIntervalAdded(this, list.size - 1, list.size - 1)
  }

  fun add(elements: List<T>) = addAll(list.size, elements)

  fun removeAll() = replaceAll(emptyList())

  val isEmpty: Boolean get() = list.isEmpty()

  fun remove(index: Int): T = list.removeAt(index).also { fireIntervalRemoved(this, index, index) }

  fun replaceAll(elements: List<T>) {
    val old = list.size
    list.clear()
    if (old > 0) fireIntervalRemoved(this, 0, old - 1)
    list.addAll(elements)
    if (list.isNotEmpty()) fireIntervalAdded(this, 0, list.size - 1)
  }

  operator fun contains(element: T): Boolean = element in list

  fun addAll(index: Int, elements: List<T>) {
    if (elements.isEmpty()) return
    list.addAll(index, elements)
    fireIntervalAdded(this, index, index + elements.size - 1)
  }
}
