// Stand-in for the rd framework's IViewableSet and IMutableViewableSet: a set whose additions and
// removals are fired as events; advising it replays the present elements as additions.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableSet<T : Any> : Set<T>, ISource<IViewableSet.Event<T>> {
  data class Event<T>(val kind: AddRemove, val value: T)

  val change: ISource<Event<T>>

  override fun advise(lifetime: Lifetime, handler: (Event<T>) -> Unit) {
    if (lifetime.isNotAlive) return
    change.advise(lifetime, handler)
    toList().forEach { handler(Event(AddRemove.Add, it)) }
  }
}

interface IMutableViewableSet<T : Any> : MutableSet<T>, IViewableSet<T>
