// Stand-in for the rd framework's Signal: fires each value to the handlers whose lifetimes are alive.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

open class Signal<T> : ISignal<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    val entry: (T) -> Unit = { if (lifetime.isAlive) handler(it) }
    if (lifetime.onTerminationIfAlive { handlers.remove(entry) }) handlers.add(entry)
  }

  override fun fire(value: T) {
    for (handler in handlers) handler(value)
  }
}
