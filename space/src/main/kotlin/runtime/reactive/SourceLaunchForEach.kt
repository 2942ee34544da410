package runtime.reactive

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.addOrCallImmediately
import libraries.coroutines.extra.launchForEach

/**
 * Hands each value of this source to [body] in a coroutine of [lifetime], one after another in the
 * order they came; values that come while [body] runs wait their turn.
 */
fun <T> Source<T>.launchForEach(lifetime: Lifetime, context: CoroutineContext, body: suspend (T) -> Unit): Job {
    // Unlimited, so trySend never fails for capacity and the source is never held up.
    val values = Channel<T>(Channel.UNLIMITED)
    // Closed when the lifetime ends, at once if it has; sends after that fail without throwing.
    lifetime.addOrCallImmediately { values.close() }
    forEach(lifetime) { values.trySend(it) }
    return values.launchForEach(lifetime, context, body = body)
}
