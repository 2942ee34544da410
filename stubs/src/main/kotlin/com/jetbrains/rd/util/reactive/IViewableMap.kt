// Stand-in for the rd framework's IViewableMap and IMutableViewableMap: a map whose changes are fired
// as events; advising it replays the present entries as additions.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<IViewableMap.Event<K, V>> {
  sealed class Event<K, V>(val key: K) {
    class Add<K, V>(key: K, val newValue: V) : Event<K, V>(key) {
      override fun toString(): String = "Add $key:$newValue"
    }
    class Update<K, V>(key: K, val oldValue: V, val newValue: V) : Event<K, V>(key) {
      override fun toString(): String = "Update $key:$oldValue->$newValue"
    }
    class Remove<K, V>(key: K, val oldValue: V) : Event<K, V>(key) {
      override fun toString(): String = "Remove $key:$oldValue"
    }
  }

  val change: ISource<Event<K, V>>

  override fun advise(lifetime: Lifetime, handler: (Event<K, V>) -> Unit) {
    if (lifetime.isNotAlive) return
    change.advise(lifetime, handler)
    toList().forEach { (k, v) -> handler(Event.Add(k, v)) }
  }

  /** Calls [handler] for each entry, present and added, with a lifetime that ends when the entry is removed or replaced. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
    advise(lifetime) { event ->
      entryLifetimes.remove(event.key)?.terminate()
      val value = when (event) {
        is Event.Add -> event.newValue
        is Event.Update -> event.newValue
        is Event.Remove -> null
      }
      if (value != null) {
        val entryLifetime = lifetime.createNested()
        entryLifetimes[event.key] = entryLifetime
        handler(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(event.key, value))
      }
    }
  }

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) = view(lifetime) { entryLifetime, entry: Map.Entry<K, V> ->
    handler(entryLifetime, entry.key, entry.value)
  }
}

interface IMutableViewableMap<K : Any, V : Any> : MutableMap<K, V>, IViewableMap<K, V>
