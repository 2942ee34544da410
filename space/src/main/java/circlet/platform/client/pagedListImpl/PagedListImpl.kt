/*
 * Loads a list page by page from a batch iterator, appending each batch of up to batchSize items
 * to a reactive elements property. Each load runs under a mutex, so batches are appended in order
 * and hasMore and failure change together. A pending-request counter drives isLoading, which shows
 * a loader through the optional handler. A failure stops paging until the connection status
 * changes, which clears it and sets hasMore back to true.
 */
package circlet.platform.client.pagedListImpl

import circlet.platform.client.ConnectionStatusSource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import runtime.async.atomicInt
import runtime.getFailureMessage
import runtime.reactive.BatchIterable
import runtime.reactive.LoadingHandler
import runtime.reactive.MutableProperty
import runtime.reactive.RefComparableList
import runtime.reactive.mutableProperty
import runtime.reactive.plus
import runtime.reactive.refComparable
import runtime.reactive.whenTrue
import runtime.Ui
import runtime.x.XBasicFlux
import java.util.concurrent.CancellationException

class PagedListImpl<T>(
    override val lifetime: Lifetime,
    private val client: ConnectionStatusSource,
    private val batchSize: Int,
    batchIterable: BatchIterable<T>,
    loadingHandler: LoadingHandler? = null
) : XBasicFlux<T> {

    /**
     * Counts loads in flight; isLoading turns false only when this count returns to zero.
     */
    private val pendingRequests = atomicInt(0)
    internal val mutex = Mutex()

    /**
     * An empty string means no failure; otherwise it holds the message of the last load error.
     */
    internal val failure = mutableProperty("")
    private val batchIterator = batchIterable.iterator()
    override val hasMore = mutableProperty(true)
    override val elements: MutableProperty<RefComparableList<T>> = mutableProperty(emptyList<T>().refComparable())
    override val isLoading: MutableProperty<Boolean> = mutableProperty(true)

    init {
        isLoading.whenTrue(lifetime) {
            loadingHandler?.showLoader(it)
        }

        // a change of the connection status clears a previous failure so loading can be retried
        client.connectionStatus.changes.forEach(lifetime) {
            GlobalScope.launch(Ui) {
                mutex.withLock {
                    if (failure.value != "") {
                        hasMore.value = true
                        failure.value = ""
                    }
                }
            }
        }
    }

    override suspend fun more() {
        doMore()
    }

    /**
     * Returns whether more elements may follow after this call.
     */
    private suspend fun doMore() : Boolean {
        return mutex.withLock {
            val elementsToFetch = batchSize
            incrementPendingRequests()

            if (!hasMore.value) {
                decrementPendingRequests()
                hasMore.value = false
            }
            else {
                val newElements = mutableListOf<T>()
                try {
                    for (i in 0 until elementsToFetch) {
                        // A null peek means the source is exhausted, so the batch ends early.
                        if (batchIterator.peek() ==null) {
                            break
                        }

                        val pop = batchIterator.pop()
                        newElements.add(pop)
                    }
                }
                catch (th: Throwable) {
                    // Cancellation is rethrown rather than recorded as a failure, and the finally
                    // block still appends what was already fetched.
                    if (th is CancellationException) {
                        log.info("Cancelled")
                        throw th
                    }

                    hasMore.value = false
                    failure.value = th.getFailureMessage()
                    log.error(th)
                }
                finally {
                    elements.value = elements.value + newElements
                    // A short batch ends paging: with batchSize 20, fetching 7 items sets hasMore
                    // to false. After an error the batch is always short, so hasMore stays false.
                    hasMore.value = newElements.size == elementsToFetch
                    decrementPendingRequests()
                }
            }
            hasMore.value
        }
    }

    private fun incrementPendingRequests() {
        pendingRequests.incrementAndGet()
        isLoading.value = true
    }

    private fun decrementPendingRequests() {
        if (pendingRequests.decrementAndGet() == 0) {
            isLoading.value = false
        }
    }
}
