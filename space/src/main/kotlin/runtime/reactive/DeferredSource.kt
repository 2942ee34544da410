package runtime.reactive

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import libraries.coroutines.extra.Lifetime

/**
 * The result of the deferred as a source of one value; a failure goes to [onFailure] instead.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Deferred<T>.toSource(onFailure: (Throwable) -> Unit): Source<T> = object : Source<T> {
    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        // The handler runs at once when the deferred has already completed, so a late subscriber
        // still gets the value.
        invokeOnCompletion { error ->
            if (lifetime.isTerminated) return@invokeOnCompletion
            when (error) {
                // A null cause means normal completion, so getCompleted returns the result.
                null -> sink(getCompleted())
                is CancellationException -> Unit
                else -> onFailure(error)
            }
        }
    }
}
