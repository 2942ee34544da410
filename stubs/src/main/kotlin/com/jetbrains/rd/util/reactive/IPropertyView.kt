// Stand-in for the rd framework's IPropertyView: a value with a source of its changes; advising it
// hands the current value first.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

interface IPropertyView<out T> : IPropertyBase<T>, IViewable<T> {
  val value: T
  override val change: ISource<T>

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isNotAlive) return
    change.advise(lifetime, handler)
    handler(value)
  }

  /** [handler] gets each value with a lifetime that ends when the value is replaced. */
  override fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    val lifetimes = SequentialLifetimes(lifetime)
    advise(lifetime) { handler(lifetimes.next(), it) }
  }
}
