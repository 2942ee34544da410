package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Source

/**
 * Loads the items of a batch source a batch at a time.
 */
interface BatchSourceProvider<TItem : SortableItem, TCursor> {
    /** An ignorable source that does not answer in time counts as hanging. */
    val ignorable: Boolean
    val updated: Source<Unit>
    val local: Boolean

    /** Whether the source counts as hanging while it has given nothing yet. */
    val hangingAtStart: Boolean get() = false

    /**
     * loadLt bounds this load; query.position is null for the first batch, and a null response
     * position means no more.
     */
    suspend fun load(loadLt: Lifetime, query: BatchQuery<TCursor>): BatchSourceResponse<TItem, TCursor>
}
