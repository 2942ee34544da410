// Stand-in for the rd framework's IOptPropertyView: a property that may have no value yet; advising
// it hands the current value only when there is one.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

interface IOptPropertyView<out T : Any> : IPropertyBase<T> {
  val valueOrNull: T?
  override val change: ISource<T>

  val hasValue: Boolean get() = valueOrNull != null

  val value: T get() = valueOrNull ?: throw IllegalStateException("Property has no value")

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isNotAlive) return
    change.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }

  /** [handler] gets each value with a lifetime that ends when the value is replaced. */
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    val lifetimes = SequentialLifetimes(lifetime)
    advise(lifetime) { handler(lifetimes.next(), it) }
  }
}

/** Whether the property has the value true. */
val IOptPropertyView<Boolean>.hasTrueValue: Boolean get() = valueOrNull == true
