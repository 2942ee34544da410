package runtime.x

import runtime.reactive.Property
import runtime.reactive.RefComparableList

/**
 * A list that loads its elements a page at a time ([more]).
 */
interface XListElements<T> {
    val elements: Property<RefComparableList<T>>

    /**
     * Loads one page; what it loaded shows through elements, not through a return value.
     */
    suspend fun more()
}
