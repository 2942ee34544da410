package circlet.platform.client

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.mutableProperty

// Total is unknown while no paged list is available
internal class XFilteredListStateOnFluxBatchTotalClosure<T> : suspend (Lifetimed, XPagedListOnFlux<T>?) -> Property<Int?> {
    /**
     * A null list yields a fresh property holding null, meaning the total is not yet known.
     */
    override suspend fun invoke(lifetimed: Lifetimed, list: XPagedListOnFlux<T>?): Property<Int?> {
        return list?.total ?: mutableProperty(null)
    }
}
