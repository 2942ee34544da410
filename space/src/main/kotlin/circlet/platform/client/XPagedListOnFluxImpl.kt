/*
 * Keeps a growing list of items loaded page by page from getBatch and exposes its state as
 * reactive properties. more and reset both take the mutex before loadPage, so only one page loads
 * at a time and next, pageIndex and keys change together. loadPage fetches from the stored
 * position, drops repeated keys, transforms the rest and appends them. It then fires a More batch
 * and calls afterUpdated. A failure stops paging and records a message, and reset clears
 * everything and loads the first page again.
 */
package circlet.platform.client

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.priratia.KLoggers
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.getFailureMessage
import runtime.reactive.MutableProperty
import runtime.reactive.Signal
import runtime.reactive.emptyRefComparableList
import runtime.reactive.mutableProperty
import runtime.reactive.plus
import runtime.ui
import kotlin.coroutines.cancellation.CancellationException

/**
 * Records the error of each page that fails to load.
 */
private val log = KLoggers.logger("app-web/XPagedListOnFluxImpl.kt")

/**
 * A paged list over [getBatch]: each [more] asks for the page after the last one, of [batchSizeFn] (given the
 * position asked from, empty for the first page) items. Items whose key ([keyFn]) the list already holds are dropped;
 * the rest go through [transform] (with the page's index) into [elements] and [batches]. [hasMoreFn] decides whether
 * there is a further page. A failed page is kept in [failure] until the connection's status changes, then the list
 * may be asked again.
 */
class XPagedListOnFluxImpl<T, R>(
    override val lifetime: Lifetime,
    private val transform: suspend (Int, List<T>) -> List<R>,
    client: ConnectionStatusSource,
    private val batchSizeFn: (String) -> Int,
    private val afterUpdated: (suspend (List<R>, Int) -> Unit)?,
    private val getBatch: suspend (BatchInfo) -> Batch<T>,
    private val keyFn: (T) -> String,
    private val hasMoreFn: (BatchPaginationSnapshot<T>) -> Boolean = ::hasMorePages,
    loadImmediately: Boolean = false
) : XPagedListOnFlux<R> {

    // Uses the same batch size for every page, whatever the position.
    constructor(
        lifetime: Lifetime,
        transform: suspend (Int, List<T>) -> List<R>,
        client: ConnectionStatusSource,
        batchSize: Int,
        afterUpdated: (suspend (List<R>, Int) -> Unit)?,
        getBatch: suspend (BatchInfo) -> Batch<T>,
        keyFn: (T) -> String,
        hasMoreFn: (BatchPaginationSnapshot<T>) -> Boolean = ::hasMorePages,
        loadImmediately: Boolean = false
    ) : this(lifetime, transform, client, { _ -> batchSize }, afterUpdated, getBatch, keyFn, hasMoreFn, loadImmediately)

    // Held around every loadPage, so a more and a reset cannot interleave their changes to the
    // paging state.
    internal val mutex = Mutex()

    override val elements = mutableProperty(emptyRefComparableList<R>())
    override val batches: Signal<BatchResult<R>> = Signal.create()
    override val failure: MutableProperty<String> = mutableProperty("")
    override val total: MutableProperty<Int?> = mutableProperty(null)
    override val isLoading: MutableProperty<Boolean> = mutableProperty(false)
    override val hasMore: MutableProperty<Boolean> = mutableProperty(true)

    // The position of the next page (null before the first), how many pages came, and the keys of the items held.
    private var next: String? = null
    // The index handed to transform; it counts pages loaded since the last reset.
    private var pageIndex = 0
    // Keys of every item added since the last reset; items with these keys are dropped from later
    // pages.
    private val keys = HashSet<String>()

    init {
        // A change of the connection status clears a recorded failure, so that loading can be retried.
        client.connectionStatus.changes.forEach(lifetime) {
            // Each status change starts a new coroutine on the ui dispatcher, bound to the list's
            // lifetime.
            launch(lifetime, ui, block = XPagedListOnFluxImplClosure3x1(this))
        }
        if (loadImmediately) {
            // The first page is requested without waiting for it.
            launch(lifetime, ui) { more() }
        }
    }

    override suspend fun more() {
        mutex.withLock {
            // A failed page sets hasMore to false, so more does nothing afterwards until something
            // sets it back, as reset does.
            if (!hasMore.value || lifetime.isTerminated) return
            loadPage()
        }
    }

    override suspend fun reset() {
        mutex.withLock {
            next = null
            pageIndex = 0
            keys.clear()
            elements.value = emptyRefComparableList()
            total.value = null
            failure.value = ""
            hasMore.value = true
            // Listeners get Reset before any More from the reload that follows.
            batches.fire(BatchResult.Reset())
            if (!lifetime.isTerminated) loadPage()
        }
    }

    private suspend fun loadPage() {
        isLoading.value = true
        try {
            // The first page asks batchSizeFn with an empty position.
            val batchSize = batchSizeFn(next ?: "")
            val batch = getBatch(BatchInfo(next, batchSize))
            // Also drops repeats within the page, keeping the first of each: with keys {a} held, a
            // page a, b, b, c yields b, c.
            val dataToAdd = batch.data.filter { keyFn(it) !in keys }.distinctBy(keyFn)
            // transform sees the index before it is increased, so 0 for the first page; if it
            // throws, neither pageIndex nor keys change.
            val added = transform(pageIndex, dataToAdd)
            pageIndex++
            dataToAdd.forEach { keys.add(keyFn(it)) }
            val held = keys.size
            // held counts the items kept across all pages, not just this one.
            hasMore.value = hasMoreFn(BatchPaginationSnapshot(batch, batch.data, held, batchSize))
            next = batch.next
            total.value = batch.totalCount
            elements.value = elements.value + added
            batches.fire(BatchResult.More(added))
            // afterUpdated gets every element so far and the page count after this page, 1 for the
            // first.
            afterUpdated?.invoke(elements.value, pageIndex)
        }
        catch (e: CancellationException) {
            // Cancellation propagates instead of being recorded as a failure.
            throw e
        }
        catch (th: Throwable) {
            log.error(th)
            // Stops further paging and keeps the failure message for display.
            hasMore.value = false
            failure.value = th.getFailureMessage()
        }
        finally {
            // Runs on success, failure and cancellation alike.
            isLoading.value = false
        }
    }
}
