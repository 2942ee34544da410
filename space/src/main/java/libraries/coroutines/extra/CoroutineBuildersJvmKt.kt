/*
 * Runs a blocking coroutine that is cancelled when the given lifetime terminates.
 */
package libraries.coroutines.extra

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

fun <T> runBlocking(lifetime: Lifetime,
                    coroutineContext: CoroutineContext,
                    name: String? = null,
                    action: suspend CoroutineScope.() -> T): T {

    return runBlocking(context = createCoroutineContext(coroutineContext, lifetime, name)) {
        // Holds a handler that cancels this coroutine's job when the lifetime terminates. It stays
        // null and nothing is registered when the context has no Job.
        val terminationHandler: (() -> Unit)? =
            this.coroutineContext[Job]?.let {
                { it.cancel("lifetime of $name was terminated") }
                        .also { lifetime.addOrCallImmediately(it) }
            }

        try {
           action()
        } finally {
            // Removing the handler in finally, after success or an exception, stops the lifetime
            // from holding it once the action ends.
            terminationHandler?.also { lifetime.remove(it) }
        }
    }
}
