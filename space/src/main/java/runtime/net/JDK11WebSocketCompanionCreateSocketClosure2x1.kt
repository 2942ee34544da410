/*
 * Wraps a native WebSocket future as a suspending block; awaiting it resumes with the connected
 * socket or throws the exception that failed the future.
 */
package runtime.net

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await

// Suspends until the native WebSocket handshake completes
internal class JDK11WebSocketCompanionCreateSocketClosure2x1(
    private val socketFuture: CompletableFuture<java.net.http.WebSocket>
) : suspend (CoroutineScope) -> java.net.http.WebSocket {
    override suspend fun invoke(scope: CoroutineScope): java.net.http.WebSocket {
        return socketFuture.await()
    }
}
