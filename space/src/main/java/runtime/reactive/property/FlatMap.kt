/*
 * Makes a property that follows an inner property, which is picked from the current value of an
 * outer one. It switches the subscription each time the outer value changes. Each inner property
 * gets its own child lifetime from a SequentialLifetimes sequence, and its values are copied into
 * one mutable result.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes

fun <T, U> Lifetimed.flatMap(p: Property<out T>, calc: Lifetimed.(T) -> Property<U>): Property<U> {
  // With a terminated lifetime nothing is subscribed, and calc's property is returned as it is.
  if (lifetime.isTerminated) {
    return calc(lifetime, p.value)
  }

  val childSequence = SequentialLifetimes(lifetime)
  var lt = childSequence.next()
  // calc runs once up front so the result property can be created with a real initial value.
  val firstResult = calc(lt, p.value)

  var isFirst = true
  val property = Property.createMutable(firstResult.value)
  p.forEach(lifetime) { value ->
    val result = if (isFirst) {
      isFirst = false
      firstResult
    } else {
      lt = childSequence.next()
      val result = calc(lt, value)
      result
    }

    result.forEach(lt) { value ->
      if (!lt.isTerminated) {
        property.value = value
      }
    }
  }
  return property
}

fun <T, U> Property<out T>.flatMap(lifetime: Lifetimed, calc: (Lifetimed, T) -> Property<U>): Property<U> {
  return lifetime.flatMap(this, calc)
}

fun <T, R> LifetimedProperty<T>.flatMap(calc: (Lifetimed, T) -> Property<R>): LifetimedProperty<R> {
  return LifetimedProperty(flatMap(prop, calc), lifetime)
}

/**
 * map combines the inputs into a property of properties, and the identity calc flattens it.
 */
fun <T1, T2, U> Lifetimed.flatMap(p1: Property<out T1>, p2: Property<out T2>, calc: (Lifetimed, T1, T2) -> Property<U>): Property<U> =
  flatMap(map(p1, p2, calc)) { it }

fun <T, T1, R> LifetimedProperty<T>.flatCombineWith(p1: Property<out T1>, calc: (Lifetimed, T, T1) -> Property<R>): LifetimedProperty<R> {
  return LifetimedProperty(flatMap(prop, p1, calc), lifetime)
}

fun <T1, T2, T3, U> Lifetimed.flatMap(p1: Property<out T1>, p2: Property<out T2>, p3: Property<out T3>, calc: (Lifetimed, T1, T2, T3) -> Property<U>): Property<U> =
  flatMap(map(p1, p2, p3, calc)) { it }

fun <T1, T2, T3, T4, U> Lifetimed.flatMap(p1: Property<out T1>, p2: Property<out T2>, p3: Property<out T3>, p4: Property<out T4>, calc: (Lifetimed, T1, T2, T3, T4) -> Property<U>): Property<U> =
  flatMap(map(p1, p2, p3, p4, calc)) { it }

fun <T, T1, T2, R> LifetimedProperty<T>.flatCombineWith(p1: Property<out T1>, p2: Property<out T2>, calc: (Lifetimed, T, T1, T2) -> Property<R>): LifetimedProperty<R> {
  return LifetimedProperty(flatMap(prop, p1, p2, calc), lifetime)
}
