package circlet.platform.client

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.mutableProperty

// Assumes more data is available while no paged list is available
internal class XFilteredListStateOnFluxBatchHasMoreClosure<T> : suspend (Lifetimed, XPagedListOnFlux<T>?) -> Property<Boolean> {
    /**
     * A null list yields a fresh property holding true, so callers keep treating loading as
     * pending.
     */
    override suspend fun invoke(lifetimed: Lifetimed, list: XPagedListOnFlux<T>?): Property<Boolean> {
        return list?.hasMore ?: mutableProperty(true)
    }
}
