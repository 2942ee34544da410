// Stand-in for the rd framework's ViewableSet: a mutable set that fires an event for every change.
package com.jetbrains.rd.util.reactive

open class ViewableSet<T : Any>(private val storage: MutableSet<T> = LinkedHashSet()) : AbstractMutableSet<T>(), IMutableViewableSet<T> {
  override val change: Signal<IViewableSet.Event<T>> = Signal()

  override val size: Int get() = storage.size

  override fun add(element: T): Boolean {
    if (!storage.add(element)) return false
    change.fire(IViewableSet.Event(AddRemove.Add, element))
    return true
  }

  override fun iterator(): MutableIterator<T> {
    val inner = storage.iterator()
    return object : MutableIterator<T> {
      private var last: T? = null
      override fun hasNext(): Boolean = inner.hasNext()
      override fun next(): T = inner.next().also { last = it }
      override fun remove() {
        inner.remove()
        change.fire(IViewableSet.Event(AddRemove.Remove, last!!))
      }
    }
  }
}
