/*
 * Builds paged, batch-loaded lists and folds streams of batch results into running values. The
 * factory functions only adapt their arguments (result transforms, filter text, sort model) into
 * XPagedListOnFluxImpl or XFilteredListStateOnFluxBatch, and those classes do the loading.
 * foldBatches and foldBatchesAsync turn a stream of BatchResult Reset and More events into an
 * accumulated value that starts over on every Reset. hasMorePages is the default rule for whether
 * another batch should be requested. loadingFlux and isEmpty derive status views from a list's
 * elements, loading flag and failure text.
 */
package circlet.platform.client

import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.reactive.LifetimedValue
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.combineLatest
import runtime.reactive.derived
import runtime.reactive.loadedValue
import runtime.reactive.loadingProperty
import runtime.reactive.map
import runtime.reactive.mutableProperty
import runtime.reactive.scan
import runtime.ui
import runtime.x.SortModel
import runtime.x.XSearchFieldVM

private val log = KLoggers.logger("app-web/XPagedListOnFlux.kt")

/**
 * Elements take priority, so a list that already has items stays loaded while a further page loads
 * or after a failure. Only an empty list reports Loading, then Failure with the failure text as
 * its message, and otherwise counts as loaded with an empty result.
 */
fun <T> Lifetimed.loadingFlux(prop: Property<XPagedListOnFlux<T>>): LoadingProperty<XPagedListOnFlux<T>> {
    return loadingProperty(derived {
        when {
            prop.live.elements.live.isNotEmpty() -> loadedValue(prop.live)
            prop.live.isLoading.live -> LoadingValue.Loading
            prop.live.failure.live.isNotEmpty() -> LoadingValue.Failure(Exception(prop.live.failure.live))
            else -> loadedValue(prop.live)
        }
    })
}

fun <T, R> Lifetimed.xTransformedPagedListOnFlux(
    client: ConnectionStatusSource,
    result: suspend (List<T>) -> List<R>,
    keyFn: (T) -> String,
    loadImmediately: Boolean = false,
    batchSize: Int = 10,
    hasMoreFn: (BatchPaginationSnapshot<T>) -> Boolean = ::hasMorePages,
    getBatch: suspend (BatchInfo) -> Batch<T>
): XPagedListOnFlux<R> {
    // The transform ignores the Int argument the implementation passes, and no afterUpdated
    // callback is registered.
    return XPagedListOnFluxImpl(lifetime, { _, elements -> result(elements) }, client, batchSize, null, getBatch, keyFn, hasMoreFn, loadImmediately)
}

fun <T, R> Lifetimed.xTransformedPagedListOnFlux(
    client: ConnectionStatusSource,
    nextResult: suspend (Int, List<T>) -> List<R>,
    keyFn: (T) -> String,
    loadImmediately: Boolean = false,
    batchSize: Int = 10,
    getBatch: suspend (BatchInfo) -> Batch<T>
): XPagedListOnFlux<R> {
    // hasMoreFn is not passed here, so the constructor's own default decides when paging stops.
    return XPagedListOnFluxImpl(lifetime, nextResult, client, batchSize, null, getBatch, keyFn, loadImmediately = loadImmediately)
}

fun <T> Lifetimed.xPagedListOnFlux(
    client: ConnectionStatusSource,
    batchSize: Int = 10,
    keyFn: (T) -> String,
    loadImmediately: Boolean = false,
    afterUpdated: (suspend (List<T>, Int) -> Unit)? = null,
    hasMoreFn: (BatchPaginationSnapshot<T>) -> Boolean = { hasMorePages(it) },
    getBatch: suspend (BatchInfo) -> Batch<T>
): XPagedListOnFlux<T> {
    // Identity transform: elements reach the list unchanged.
    return XPagedListOnFluxImpl(lifetime, { _, elements -> elements }, client, batchSize, afterUpdated, getBatch, keyFn, hasMoreFn, loadImmediately)
}

fun <T> Lifetimed.xPagedListOnFlux(
    client: ConnectionStatusSource,
    batchSizeFn: (String) -> Int,
    keyFn: (T) -> String,
    loadImmediately: Boolean = false,
    afterUpdated: (suspend (List<T>, Int) -> Unit)? = null,
    hasMoreFn: (BatchPaginationSnapshot<T>) -> Boolean = { hasMorePages(it) },
    getBatch: suspend (BatchInfo) -> Batch<T>
): XPagedListOnFlux<T> {
    // Works like the fixed-size overload, except that batchSizeFn supplies the batch size instead
    // of a constant.
    return XPagedListOnFluxImpl(lifetime, { _, elements -> elements }, client, batchSizeFn, afterUpdated, getBatch, keyFn, hasMoreFn, loadImmediately)
}

fun <T> xFilteredListStateOnFluxBatch(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    batchSize: Int = 5,
    keyFn: (T) -> String,
    initialText: String? = null,
    loadImmediately: Boolean = true,
    batch: suspend (PatternMatcher, BatchInfo) -> Batch<T>
): XFilteredListStateOnFluxBatch<T> {

    // Routes through the sorted variant with no initial sort model and drops the sort argument, so
    // batch only ever receives the pattern and the batch info.
    return xFilteredSortedListStateOnFluxBatch(lifetime, client, batchSize, keyFn, initialText, loadImmediately = loadImmediately) { pattern, info, _ -> batch(pattern, info) }
}

fun <T> xFilteredListStateOnFluxBatch(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    batchSize: Int = 5,
    keyFn: (T) -> String,
    filterText: XSearchFieldVM,
    loadImmediately: Boolean = true,
    batch: suspend (PatternMatcher, BatchInfo) -> Batch<T>
): XFilteredListStateOnFluxBatch<T> {

    // The sort model property is created here holding null, and the batch lambda ignores it.
    return XFilteredListStateOnFluxBatch(lifetime, client, batchSize, keyFn, { pattern, info, _ -> batch(pattern, info) }, filterText,
                                         mutableProperty<SortModel?>(null), loadImmediately = loadImmediately)
}

fun <T> xFilteredSortedListStateOnFluxBatch(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    batchSize: Int = 5,
    keyFn: (T) -> String,
    initialText: String? = null,
    initialSortModel: SortModel? = null,
    loadImmediately: Boolean = true,
    batchSorted: suspend (PatternMatcher, BatchInfo, SortModel?) -> Batch<T>
): XFilteredListStateOnFluxBatch<T> {

    return XFilteredListStateOnFluxBatch(lifetime, client, batchSize, keyFn, batchSorted, initialText, initialSortModel, loadImmediately = loadImmediately)
}

fun <T, K> Source<out BatchResult<T>>.foldBatches(initial: K, reset: (() -> K)? = null, operation: (lifetime: Lifetimed, K, List<T>) -> K): Source<K> {
    // Each accumulator carries its own lifetime, which operation receives so that anything it
    // starts is tied to the current fold run. On Reset that lifetime is terminated before a fresh
    // one is made, which ends work from the previous run; the new value is reset() when given and
    // initial otherwise. More keeps the lifetime via copy and replaces only the value. For
    // example, More then More applies operation twice on one lifetime, and a following Reset ends
    // it. The trailing map strips the lifetime so that only the value is exposed.
    val batchSource: Source<K> = scan(LifetimedValue(initial)) { acc, batch ->
        when (batch) {
            is BatchResult.Reset -> {
                acc.lifetime.terminate()
                LifetimedValue(if (reset != null) reset() else initial)
            }
            is BatchResult.More -> acc.copy(operation(acc.lifetime, acc.value, batch.items))
        }
    }.map { (value) -> value }
    return batchSource
}

fun <T, K> Source<out BatchResult<T>>.foldBatchesAsync(initial: K, reset: (() -> K)? = null, operation: suspend (lifetime: Lifetimed, K, List<T>) -> K): Source<K> {
    val source = this
    return object : Source<K> {
        override fun forEach(lifetime: Lifetime, sink: (K) -> Unit) {
            // Both channels use the default constructor, which is rendezvous, so each send
            // suspends until a receiver takes the element.
            val batches: Channel<BatchResult<T>> = Channel()
            val processedBatches: Channel<List<T>> = Channel()

            // Folds every received item list into the accumulator and pushes each new value to the sink
            fun launchSinkCoroutine(sinkCoroutineLt: Lifetime, accInitial: K) {
                launch(sinkCoroutineLt, ui) {
                    var acc = accInitial
                    for (newItems in processedBatches) {
                        acc = operation(sinkCoroutineLt, acc, newItems)
                        sink(acc)
                    }
                }
            }

            // This coroutine is given everything needed for folding (lifetime, initial value, both
            // channels, reset, operation and sink), and it is launched before the source
            // subscription below.
            launch(lifetime, ui, block = XPagedListOnFluxFoldBatchesAsyncForEachClosure1x1(lifetime, initial, batches, processedBatches, reset, operation, sink))

            // The forEach callback cannot suspend, so each incoming batch gets its own ui
            // coroutine, which is handed the batch together with the batches channel.
            source.forEach(lifetime) { batch ->
                launch(lifetime, ui, block = XPagedListOnFluxFoldBatchesAsyncForEachClosure1x2x1(batches, batch))
            }
        }
    }
}

/**
 * The result is true only when the list is empty and not loading, so an empty list that is still
 * fetching does not count as empty yet.
 */
fun <T> XPagedListOnFlux<T>.isEmpty(): Source<Boolean> = combineLatest(elements, isLoading) { elements, isLoading -> elements.isEmpty() && !isLoading }

internal fun <TBatch> hasMorePages(batchSnapshot: BatchPaginationSnapshot<TBatch>): Boolean {
    val (batch, dataToAdd, totalCount, batchSize) = batchSnapshot

    // When the batch reports a total count, more pages remain while the snapshot's totalCount is
    // below it. For example, 20 of 25 gives true and 25 of 25 gives false.
    val result = batch.totalCount?.let {
        totalCount < it
    } ?: run {
        // Without a total, a batch larger than batchSize fails this check with
        // IllegalStateException. Otherwise a full batch means more may follow: with batchSize 10,
        // 10 items give true and 7 give false.
        check(dataToAdd.size <= batchSize) { "Batch shouldn't return more elements than were requested with batchInfo.batchSize" }
        dataToAdd.size == batchSize
    }
    return result
}
