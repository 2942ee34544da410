package runtime.async

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.priratia.KLoggers
import runtime.reactive.Source
import runtime.reactive.launchForEachBatch

private val log = KLoggers.logger("runtime/async/BatchLaunches.kt")

/**
 * Collects the values of the source for [batchMs] after the first one, then hands them to [body]
 * together, in a coroutine of [lifetime]; a failing batch is logged and the next one still runs.
 */
fun <T> Source<T>.launchForEachBatchWithCatch(lifetime: Lifetime, batchMs: Long, context: CoroutineContext, body: suspend (List<T>) -> Unit) =
    launchForEachBatch(lifetime, context, batchMs) { batch ->
        try {
            body(batch)
        } catch (e: CancellationException) {
            // Rethrown so the end of the lifetime stops the batches instead of being logged as a
            // failure.
            throw e
        } catch (t: Throwable) {
            log.warn(t) { "Failed to handle a batch" }
        }
    }

/**
 * The same with an Int batchMs, widened to Long.
 */
fun <T> Source<T>.launchForEachBatchWithCatch(lifetime: Lifetime, batchMs: Int, context: CoroutineContext, body: suspend (List<T>) -> Unit) =
    launchForEachBatchWithCatch(lifetime, batchMs.toLong(), context, body)
