package libraries.coroutines.extra

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Takes each element of the channel in a coroutine of [lifetime].
 */
fun <T> ReceiveChannel<T>.launchForEach(lifetime: Lifetime, context: CoroutineContext, name: String? = null, body: suspend (T) -> Unit): Job =
    launch(lifetime, context, name) {
        // Elements are handled one at a time; the next is taken only after body returns.
        for (element in this@launchForEach) body(element)
    }
