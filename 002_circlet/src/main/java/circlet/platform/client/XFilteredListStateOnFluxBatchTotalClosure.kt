package circlet.platform.client

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.mutableProperty

// Total is unknown while no paged list is available
internal class XFilteredListStateOnFluxBatchTotalClosure : suspend (Lifetimed, XPagedListOnFlux?) -> Property<*> {
    /**
     * A null list yields a fresh property holding null, meaning the total is not yet known.
     */
    override suspend fun invoke(lifetimed: Lifetimed, list: XPagedListOnFlux?): Property<*> {
        return list?.total ?: mutableProperty(null)
    }
}
