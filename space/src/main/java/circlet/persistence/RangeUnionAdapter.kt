/*
 * Lets a RangeUnion work on values of any type T by wrapping each value in a ComparableAdapter
 * that orders it with the given comparator. Public methods wrap the incoming bounds, pass them to
 * the union, and unwrap the returned ranges into (first, last) pairs.
 */
package circlet.persistence

import libraries.collections.RangeUnion
import libraries.collections.first
import libraries.collections.last

class RangeUnionAdapter<T>(
    private val comparator: Comparator<T>,
    nextUp: (value: T) -> T,
    nextDown: (value: T) -> T
) {
    private fun getAdapter(element: T): ComparableAdapter<T> = ComparableAdapter(comparator, element)

    private fun getUnpack(range: ClosedRange<ComparableAdapter<T>>): Pair<T, T> =
        range.first.value to range.last.value

    /**
     * Lifts the caller's step function to adapters: it unwraps the value, steps it, and rewraps it
     * with the same comparator.
     */
    private val nextUp: (value: ComparableAdapter<T>) -> ComparableAdapter<T> =
        { ComparableAdapter(comparator, nextUp(it.value)) }

    private val nextDown: (value: ComparableAdapter<T>) -> ComparableAdapter<T> =
        { ComparableAdapter(comparator, nextDown(it.value)) }

    /**
     * Declared after both step properties because initializers run in order, so those properties
     * are already set when the union is built.
     */
    private val rangeUnion: RangeUnion<ComparableAdapter<T>> = RangeUnion(this.nextUp, this.nextDown)

    fun union(first: T, last: T) = rangeUnion.union(getAdapter(first)..getAdapter(last))

    fun exclude(first: T, last: T) = rangeUnion.exclude(getAdapter(first)..getAdapter(last))

    fun containingRange(element: T): Pair<T, T>? {
        val range = rangeUnion.containingRange(getAdapter(element)) ?: return null
        return range.first.value to range.last.value
    }

    fun getRanges(): List<Pair<T, T>> = rangeUnion.ranges.map(::getUnpack)
}
