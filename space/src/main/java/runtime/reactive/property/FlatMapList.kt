/*
 * Flattens a property of a list of properties of lists into one list property, with an optional
 * mapping of each element.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.refComparable

/**
 * Each outer change subscribes to the new inner properties. Their lists are joined in order,
 * passed through calc and wrapped with refComparable.
 */
fun <T, U> Lifetimed.flatMapList(ppList: Property<out RefComparableList<out Property<out RefComparableList<out T>>>>, calc: (T) -> U): Property<RefComparableList<U>> =
  flatMap(ppList) { pList -> map(pList) { refComparable(it.flatMap { it.map{ calc(it) }}) }}

fun <T> Lifetimed.flattenList(p: Property<out RefComparableList<out Property<out RefComparableList<out T>>>>): Property<RefComparableList<T>> =
  flatMapList(p) { it }
