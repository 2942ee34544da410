package runtime.x

import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.mutableProperty
import runtime.reactive.refComparable

/**
 * A paged list over elements that are all known ([array]): it shows [initialCount] of them (all when null), and each
 * [more] shows as many again.
 */
class XPagedListOnArray<T>(
    private val initialCount: Int?,
    private val array: List<T>
) {
    /**
     * At least 1, so more always shows something new. With initialCount 0 nothing is shown at
     * first, then one element per call.
     */
    private val pageSize: Int = initialCount?.coerceAtLeast(1) ?: array.size

    private val _elements: MutableProperty<RefComparableList<T>> = mutableProperty(array.take(initialCount ?: array.size).refComparable())
    private val _hasMore: MutableProperty<Boolean> = mutableProperty(_elements.value.size < array.size)

    val elements: Property<RefComparableList<T>> get() = _elements

    val hasMore: Property<Boolean> get() = _hasMore

    /** The count of all elements. */
    val total: Int get() = array.size

    suspend fun more() {
        val shown = _elements.value.size
        // Nothing to do once every element is shown.
        if (shown >= array.size) return
        // With 25 elements and a page of 10, the calls show 20, then 25.
        _elements.value = array.take(minOf(array.size, shown + pageSize)).refComparable()
        _hasMore.value = _elements.value.size < array.size
    }
}
