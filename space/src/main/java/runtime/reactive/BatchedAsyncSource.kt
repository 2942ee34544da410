/*
 * Groups values from a source into lists and hands each list to a suspending sink. Every value
 * goes into an unbounded queue. The first value starts two coroutines in the given context and
 * lifetime. One coroutine opens a window of ms milliseconds when a batch's first value arrives,
 * then keeps adding values until the consumer takes the list. The other coroutine passes lists to
 * the sink one at a time.
 */
package runtime.reactive

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.whileSelect
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.defaultTimeService
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.milliseconds

class BatchedAsyncSource<T>(
    private val src: Source<T>,
    private val context: CoroutineContext,
    private val ms: Long,
    private val execCoroutineName: String? = null
) : Source<List<T>> {

    override fun forEach(lifetime: Lifetime, sink: (List<T>) -> Unit) = forEachAsync(lifetime, sink)

    internal fun forEachAsync(lifetime: Lifetime, sink: suspend (List<T>) -> Unit) {
        val input = Channel<T>(Channel.UNLIMITED)
        // Only the first value launches the coroutines; later values just enter the queue.
        var inited = false

        src.forEach(lifetime) { v ->
            input.trySend(v).getOrThrow()

            if (!inited) {
                inited = true

                // Capacity zero means a send completes only when the executor receives, so a slow
                // sink grows the pending batch instead of queuing lists.
                val batched = Channel<List<T>>(0)
                lifetime.launch(context, name = "BatchedSource-grouping") {
                    while (true) {
                        // the batch window starts once its first element has arrived
                        val batch = mutableListOf(input.receive())
                        val start = defaultTimeService.perfNow()

                        whileSelect {
                            // Each pass waits only for what is left of the window: with ms = 100
                            // and 30 ms elapsed, it waits 70 ms, then returns false to close the
                            // batch.
                            onTimeout((start + ms - defaultTimeService.perfNow()).toLong().milliseconds) { false }
                            input.onReceive { batch += it; true }
                        }

                        // keep collecting until the consumer takes the batch
                        whileSelect {
                            batched.onSend(batch) { false }
                            input.onReceive { batch += it; true }
                        }
                    }
                }

                lifetime.launch(context, execCoroutineName ?: "BatchedSource-execute") {
                    // The next batch is received only after sink returns.
                    while (true) sink(batched.receive())
                }

            } // else - already pushed to process channel
        }
    }

}
