/*
 * Maps values through calc only when they are non-null, and uses a fallback for null.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property

fun <T, U> Lifetimed.mapForNotNull(p: Property<out T>, forNull: U, calc: (Lifetimed, T) -> U): Property<U> =
  map(p) { if (it != null) calc(this, it) else forNull }

fun <T, U> Lifetimed.mapForNotNull(p: Property<out T>, calc: (Lifetimed, T) -> U): Property<U?> =
  map(p) { if (it != null) calc(this, it) else null }

/**
 * Here this is the child lifetime that flatMap gives each value. A null value maps to
 * NULL_PROPERTY.
 */
fun <T, U> Lifetimed.flatMapForNotNull(p: Property<out T>, calc: (Lifetimed, T) -> Property<U>): Property<U> =
  flatMap(p) { if (it != null) calc(this, it) else NULL_PROPERTY }
