// Stand-in for the rd framework's compose: a property view whose value is made from two others, changing with them.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T1, T2, R> IPropertyView<T1>.compose(other: IPropertyView<T2>, composer: (T1, T2) -> R): IPropertyView<R> {
  val first = this
  return object : IPropertyView<R> {
    override val value: R get() = composer(first.value, other.value)

    override val change: ISource<R> = object : ISource<R> {
      override fun advise(lifetime: Lifetime, handler: (R) -> Unit) {
        first.change.advise(lifetime) { handler(value) }
        other.change.advise(lifetime) { handler(value) }
      }
    }
  }
}
