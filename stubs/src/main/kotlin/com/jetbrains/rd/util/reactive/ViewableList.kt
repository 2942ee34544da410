// Stand-in for the rd framework's ViewableList: a mutable list that fires an event for every change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.reactive.IViewableList.Event

open class ViewableList<T : Any>(private val storage: MutableList<T> = ArrayList()) : AbstractMutableList<T>(), IMutableViewableList<T> {
  override val change: Signal<Event<T>> = Signal()

  override val size: Int get() = storage.size

  override fun get(index: Int): T = storage[index]

  override fun add(index: Int, element: T) {
    storage.add(index, element)
    change.fire(Event.Add(index, element))
  }

  override fun removeAt(index: Int): T {
    val old = storage.removeAt(index)
    change.fire(Event.Remove(index, old))
    return old
  }

  override fun set(index: Int, element: T): T {
    val old = storage.set(index, element)
    if (old != element) change.fire(Event.Update(index, old, element))
    return old
  }
}
