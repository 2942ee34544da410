/*
 * Waits the given delay, then passes the held value to the sink only if the lifetime is still
 * alive.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay

internal class DebounceEmitter(
    private val delayMillis: Int,
    private val lt: Lifetime,
    private val sink: (Any?) -> Unit,
    private val value: Any?
) {
    suspend fun emit() {
        delay(delayMillis)
        if (!lt.isTerminated) sink(value)
    }
}
