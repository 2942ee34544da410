package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * Returns a property, whose value is a tuple which contain current values of all |list| elements
 */
fun <T> Lifetimed.combineLatest(list: Collection<Property<out T>>): Property<List<T>> =
  map(list) { it }
