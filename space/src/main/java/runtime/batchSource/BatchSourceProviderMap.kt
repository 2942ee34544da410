/*
 * Wraps another provider so each loaded item goes through transform and null results are dropped,
 * with ignorable, updated and local copied from the inner provider at construction.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Source

internal class BatchSourceProviderMap<TInput : SortableItem, TOutput : SortableItem, TCursor>(val inner: BatchSourceProvider<out TInput, TCursor>, val transform: (TInput) -> TOutput?) : BatchSourceProvider<TOutput, TCursor> {
    override val ignorable: Boolean = inner.ignorable
    override val updated = inner.updated
    override val local = inner.local

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<out TCursor>): BatchSourceResponse<TOutput, TCursor> {
        val sr = inner.load(loadLt, query)
        val items = sr.items.mapNotNull(transform)
        // Position, count and total come from the inner response, so count reflects the items
        // before nulls were removed.
        return BatchSourceResponse(items, sr.position, sr.count, sr.total)
    }

}
