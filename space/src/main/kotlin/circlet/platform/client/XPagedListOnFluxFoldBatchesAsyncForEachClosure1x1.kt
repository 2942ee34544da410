package circlet.platform.client

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.SequentialLifetimes
import runtime.ui

/**
 * Takes the batches of a folded source in order: a reset starts a new fold (from [reset], else [initial]) in a
 * lifetime of its own, ending the previous one; the items of more elements go to the fold through [processedBatches].
 */
internal class XPagedListOnFluxFoldBatchesAsyncForEachClosure1x1<T, K>(
    private val lifetime: Lifetime,
    private val initial: K,
    private val batches: Channel<BatchResult<T>>,
    private val processedBatches: Channel<List<T>>,
    private val reset: (() -> K)?,
    private val operation: suspend (lifetime: Lifetimed, K, List<T>) -> K,
    private val sink: (K) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val foldLifetimes = SequentialLifetimes(lifetime)
        var items = processedBatches
        // The sink gets initial at once, before the first batch arrives.
        startFold(foldLifetimes.next(), initial, items)
        for (batch in batches) {
            when (batch) {
                is BatchResult.Reset -> {
                    // The old fold stops with its lifetime; the new one gets a channel of its own.
                    items.close()
                    // Each fold gets a fresh channel, so items sent after a reset never reach the
                    // old fold. Channel() has no buffer, so later sends wait until the new fold
                    // takes each page.
                    items = Channel()
                    // The reset factory gives a fresh accumulator each time; without it, every
                    // fold restarts from the same initial value.
                    val acc = if (reset != null) reset.invoke() else initial
                    startFold(foldLifetimes.next(), acc, items)
                }
                is BatchResult.More -> items.send(batch.items)
            }
        }
    }

    private fun startFold(foldLifetime: Lifetime, accInitial: K, items: Channel<List<T>>) {
        // The start value goes to the sink before any items arrive, so a reset shows its empty
        // state at once.
        sink(accInitial)
        launch(foldLifetime, ui) {
            var acc = accInitial
            for (newItems in items) {
                // Pages fold one at a time, in arrival order, and the sink gets each new
                // accumulator.
                acc = operation(foldLifetime, acc, newItems)
                sink(acc)
            }
        }
    }
}
