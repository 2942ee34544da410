package runtime.reactive

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

/**
 * Collects the values of the source for [batchMs] after the first one, then hands them to
 * [handleBatch] together, in a coroutine of [lifetime].
 */
fun <T> Source<T>.launchForEachBatch(
    lifetime: Lifetime,
    context: CoroutineContext,
    batchMs: Long,
    handleBatch: suspend (List<T>) -> Unit
) {
    // Unlimited, so trySend from the sink never fails while the channel is open.
    val channel = Channel<T>(Channel.UNLIMITED)
    forEach(lifetime) { channel.trySend(it) }
    lifetime.add { channel.close() }
    launch(lifetime, context, "launchForEachBatch") {
        for (first in channel) {
            // Values that arrive during this wait join the batch: with 100 ms, all values of those
            // 100 ms go together.
            delay(batchMs)
            val batch = mutableListOf(first)
            // Takes only what is already buffered, without suspending.
            while (true) batch.add(channel.tryReceive().getOrNull() ?: break)
            handleBatch(batch)
        }
    }
}
