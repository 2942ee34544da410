package circlet.platform.client

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.property
import runtime.reactive.refComparable

// Falls back to an empty element list while no paged list is available
internal class XFilteredListStateOnFluxBatchElementsClosure<T> : suspend (Lifetimed, XPagedListOnFlux<T>?) -> Property<RefComparableList<T>> {
    /**
     * Each call without a list builds a new property, so two null calls never share state.
     */
    override suspend fun invoke(lifetimed: Lifetimed, list: XPagedListOnFlux<T>?): Property<RefComparableList<T>> {
        return list?.elements ?: property(emptyList<T>().refComparable())
    }
}
