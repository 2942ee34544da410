/*
 * Converts between plain values and values paired with lifetimes, both when subscribing and when
 * reading or writing the value held by a LifetimedValueSource.
 */
@file:JvmName("LifetimedValueSourceKt")

package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.intersect

fun <T> Source<T>.withLifetime(): Source<LifetimedValue<T>> = object : Source<LifetimedValue<T>> {
  override fun forEach(lifetime: Lifetime, sink: Consume<LifetimedValue<T>>) {
    // The chain is created per subscription, so each emitted value gets the next lifetime under
    // that subscriber's lifetime.
    val childLifetimes = SequentialLifetimes(lifetime)
    this@withLifetime.forEach(lifetime) {
      sink(LifetimedValue(it, childLifetimes.next()))
    }
  }
}

var <T> LifetimedValueSource<T>.maybeValue: Maybe<T>
  get() = when (val maybe = maybeLifetimedValue) {
    is Maybe.None -> Maybe.None
    is Maybe.Just -> Maybe.Just(maybe.value.value)
  }
  set(value) {
    when (value) {
      is Maybe.Just -> setValue(value.value)
      Maybe.None -> clearValue()
    }
  }

fun <T> LifetimedValueSource<T>.setValue(value: T, constraintLifetime: Lifetime): Lifetime {
  val valueLifetime = setValue(value)
  constraintLifetime.add {
    // The value is cleared when the constraint ends, but only if this value's lifetime is still
    // open at that moment.
    if (!valueLifetime.isTerminated) clearValue()
  }
  return valueLifetime
}

fun <T> Source<LifetimedValue<T>>.viewLifetimedValueView(lifetime: Lifetime, sink: (Lifetime, T) -> Unit): Unit =
  forEach(lifetime) {
    // The sink's lifetime ends as soon as either the subscription or the value's own lifetime
    // ends.
    sink(lifetime.intersect(it.lifetime), it.value)
  }
