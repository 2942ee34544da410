package runtime.x

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList

/**
 * A list that loads page by page: its [elements] so far; [more] loads the next page while [hasMore]; [isLoading] while
 * a page loads.
 */
interface XBasicFlux<T> : Lifetimed {
    val elements: Property<RefComparableList<T>>

    val isLoading: Property<Boolean>

    val hasMore: Property<Boolean>

    /**
     * Suspends while the page loads, with isLoading true meanwhile.
     */
    suspend fun more()
}
