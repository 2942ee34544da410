/*
 * Wraps listener.onFailure as a suspending block so a failure code can be reported from a
 * coroutine; the scope argument is unused.
 */
package runtime.net

import kotlinx.coroutines.CoroutineScope

// Reports a connection failure to the listener
internal class JDK11WebSocketCompanionCreateClosure2x3x1(
    private val listener: WebSocketListener,
    private val result: JDK11WebSocket,
    private val code: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.onFailure(result, code)
    }
}
