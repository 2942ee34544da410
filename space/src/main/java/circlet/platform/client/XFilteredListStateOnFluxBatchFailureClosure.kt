package circlet.platform.client

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.mutableProperty

// Falls back to "no failure" while no paged list is available
internal class XFilteredListStateOnFluxBatchFailureClosure<T> : suspend (Lifetimed, XPagedListOnFlux<T>?) -> Property<String?> {
    /**
     * A null list yields a fresh property holding null, which callers read as no failure.
     */
    override suspend fun invoke(lifetimed: Lifetimed, list: XPagedListOnFlux<T>?): Property<String?> {
        return list?.failure ?: mutableProperty(null)
    }
}
