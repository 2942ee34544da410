// Stand-in for the rd framework's IViewableList: a list whose changes are fired as events; advising
// it replays the present elements as additions.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableList<V : Any> : List<V>, ISource<IViewableList.Event<V>> {
  sealed class Event<V>(val index: Int) {
    class Add<V>(index: Int, val newValue: V) : Event<V>(index) {
      override fun toString(): String = "Add $index:$newValue"
    }
    class Update<V>(index: Int, val oldValue: V, val newValue: V) : Event<V>(index) {
      override fun toString(): String = "Update $index:$oldValue->$newValue"
    }
    class Remove<V>(index: Int, val oldValue: V) : Event<V>(index) {
      override fun toString(): String = "Remove $index:$oldValue"
    }

    val newValueOpt: V?
      get() = when (this) {
        is Add -> newValue
        is Update -> newValue
        is Remove -> null
      }
  }

  val change: ISource<Event<V>>

  override fun advise(lifetime: Lifetime, handler: (Event<V>) -> Unit) {
    if (lifetime.isNotAlive) return
    change.advise(lifetime, handler)
    toList().forEachIndexed { index, value -> handler(Event.Add(index, value)) }
  }

  /** [handler] gets each element with a lifetime that ends when the element leaves the list. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, V) -> Unit) {
    val lifetimes = ArrayList<com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    advise(lifetime) { event ->
      when (event) {
        is Event.Add -> lifetime.createNested().also { lifetimes.add(event.index, it); handler(it, event.index, event.newValue) }
        is Event.Update -> {
          lifetimes[event.index].terminate()
          lifetime.createNested().also { lifetimes[event.index] = it; handler(it, event.index, event.newValue) }
        }
        is Event.Remove -> lifetimes.removeAt(event.index).terminate()
      }
    }
  }

  /** [handler] gets each element as it is added and as it is removed; an update is a removal, then an addition. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, V) -> Unit) {
    advise(lifetime) { event ->
      when (event) {
        is Event.Add -> handler(AddRemove.Add, event.index, event.newValue)
        is Event.Update -> {
          handler(AddRemove.Remove, event.index, event.oldValue)
          handler(AddRemove.Add, event.index, event.newValue)
        }
        is Event.Remove -> handler(AddRemove.Remove, event.index, event.oldValue)
      }
    }
  }
}
