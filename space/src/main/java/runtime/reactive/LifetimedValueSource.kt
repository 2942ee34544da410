/*
 * Holds at most one current value, paired with a lifetime taken from a sequential chain under the
 * source lifetime. Setting a value opens the next lifetime and registers a callback that clears
 * the held value when that lifetime ends. Subscribers receive the value together with its
 * lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

class LifetimedValueSource<T>(private val sourceLifetime: Lifetime) : Source<LifetimedValue<T>> {

  private val valueSource = ValueSource<LifetimedValue<T>>()
  private val lifetimes = SequentialLifetimes(sourceLifetime)

  val maybeLifetimedValue: Maybe<LifetimedValue<T>>
    get() = valueSource.getMaybeValue()

  fun setValue(value: T): Lifetime {
    // Setting a value after the source lifetime has ended throws IllegalStateException.
    check(!sourceLifetime.isTerminated) { "Source lifetime terminated." }
    val valueLifetime = lifetimes.next()
    applyValue(value, valueLifetime)
    return valueLifetime
  }

  /**
   * The builder runs with the new value's lifetime as receiver, so anything it sets up can be tied
   * to that value.
   */
  fun setValue(builder: Lifetime.() -> T): Lifetime {
    check(!sourceLifetime.isTerminated) { "Source lifetime terminated." }
    val valueLifetime = lifetimes.next()
    val value = builder(valueLifetime)
    applyValue(value, valueLifetime)
    return valueLifetime
  }

  private fun applyValue(value: T, lifetime: LifetimeSource) {
    lifetime.add { valueSource.clearValue() }
    valueSource.setValue(LifetimedValue(value, lifetime))
  }

  fun clearValue() {
    lifetimes.clear()
  }

  override fun forEach(lifetime: Lifetime, sink: Consume<LifetimedValue<T>>) {
    if (lifetime.isTerminated) return
    valueSource.forEach(lifetime, sink)
  }
}
