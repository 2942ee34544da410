/*
 * Wraps lists, maps and sets in ref-comparable wrappers and turns sources of such collections into
 * properties. The component1 operators let destructuring give back the wrapped collection. All
 * empty lists share one wrapper, and one empty list property is built from it; each is cast to
 * whatever element type the caller needs. Maps and sets are always wrapped anew, even when empty.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Unwraps through destructuring, as in `val (items) = wrapped`, and widens the `out T` view to
 * List<T>.
 */
operator fun <T> RefComparableList<out T>.component1(): List<T> {
    return this.list as List<T>
}

operator fun <T> RefComparableList<out T>.plus(other: List<T>): RefComparableList<T> {
    // Concatenates into a new list before wrapping, so two empty lists give back the shared empty
    // wrapper.
    return (this.list + other).refComparable()
}

operator fun <K, T> RefComparableMap<K, out T>.component1(): Map<K, T> {
    return this.map
}

operator fun <K> RefComparableSet<K>.component1(): Set<K> {
    return this.set
}

/**
 * Typed as Any? so that a cast can hand it out for any element type.
 */
val EmptyRefComparableList = RefComparableListImpl<Any?>(emptyList())

/**
 * Use to have the possibility of having [toListProperty] from [emptyList]
 */
fun <T> emptyRefComparableList(): RefComparableList<T> {
    return EmptyRefComparableList as RefComparableList<T>
}

val EmptyListProperty = property(EmptyRefComparableList)

fun <T> List<T>.refComparable(): RefComparableList<T> {
    // For example, listOf(1) wrapped twice gives two separate wrappers, while every empty list
    // maps to the one shared object.
    return if (this.isEmpty()) EmptyRefComparableList as RefComparableList<T> else RefComparableListImpl(this)
}

@Deprecated("Redundant call to refComparable")
fun <T> RefComparableList<out T>.refComparable(): RefComparableList<T> {
    // Extra protection against misuse.
    return this as RefComparableList<T>
}

/**
 * The JVM name is needed because MutableList and List erase to the same JVM type, so the two
 * overloads would otherwise clash.
 */
@JvmName("refComparable_2")
fun <T> MutableList<T>.refComparable(): RefComparableMutableList<T> {
    return RefComparableMutableListImpl(this)
}

fun <T> Source<List<T>>.toListProperty(lifetime: Lifetime): Property<RefComparableList<T>> {
    // The property starts from the shared empty list until the source emits its first value.
    return map { it.refComparable() }.toProperty(lifetime, emptyList<T>().refComparable())
}

/**
 * Use to have the possibility of having [toListProperty] from [emptyList]
 */
fun <T> emptyListProperty(): Property<RefComparableList<T>> {
    return EmptyListProperty as Property<RefComparableList<T>>
}

fun <K, T> Map<K, T>.refComparable(): RefComparableMap<K, T> {
    // Maybe add optimization for empty maps?
    return RefComparableMapImpl(this)
}

/**
 * Needs its own JVM name for the same erasure reason as the list overload.
 */
@JvmName("refComparable_3")
fun <K, T> MutableMap<K, T>.refComparable(): RefComparableMutableMap<K, T> {
    // Maybe add optimization for empty maps?
    return RefComparableMutableMapImpl(this)
}

fun <K, V> Source<Map<K, V>>.toMapProperty(lifetime: Lifetime): Property<RefComparableMap<K, V>> {
    // The initial value is a new empty map wrapper, not a shared one.
    return map { it.refComparable() }.toProperty(lifetime, emptyMap<K, V>().refComparable())
}

fun <K> Set<K>.refComparable(): RefComparableSet<K> {
    // Maybe add optimization for empty sets?
    return RefComparableSetImpl(this)
}

@JvmName("refComparable_4")
fun <K> MutableSet<K>.refComparable(): RefComparableMutableSet<K> {
    return RefComparableMutableSetImpl(this)
}

fun <K> Source<Set<K>>.toSetProperty(lifetime: Lifetime): Property<RefComparableSet<K>> {
    return map { it.refComparable() }.toProperty(lifetime, emptySet<K>().refComparable())
}
