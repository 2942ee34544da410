// Stand-in for the rd framework's ViewableMap: a mutable map that fires an event for every change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.reactive.IViewableMap.Event

open class ViewableMap<K : Any, V : Any>(private val storage: MutableMap<K, V> = LinkedHashMap()) : AbstractMutableMap<K, V>(), IMutableViewableMap<K, V> {
  override val change: Signal<Event<K, V>> = Signal()

  override fun put(key: K, value: V): V? {
    val old = storage.put(key, value)
    when {
      old == null -> change.fire(Event.Add(key, value))
      old != value -> change.fire(Event.Update(key, old, value))
    }
    return old
  }

  override fun remove(key: K): V? {
    val old = storage.remove(key) ?: return null
    change.fire(Event.Remove(key, old))
    return old
  }

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = object : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
      override val size: Int get() = storage.size
      override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = put(element.key, element.value) != element.value
      override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        val inner = storage.entries.toList().iterator()
        return object : MutableIterator<MutableMap.MutableEntry<K, V>> {
          private var last: MutableMap.MutableEntry<K, V>? = null
          override fun hasNext(): Boolean = inner.hasNext()
          override fun next(): MutableMap.MutableEntry<K, V> = inner.next().also { last = it }
          override fun remove() {
            this@ViewableMap.remove(last!!.key)
          }
        }
      }
    }
}
