/*
 * Waits for a WebSocket's output side to report closed by polling until a timeout, then always
 * aborts the socket and runs an optional callback. Null constructor arguments fall back to
 * defaults: a five-second timeout and the socket's own isOutputClosed check.
 */
package com.jetbrains.rd.platform.util

import com.intellij.openapi.diagnostic.debug
import java.net.http.WebSocket
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal class NetworkUtilsCloseNormalClosure1x1(
    private val closeTimeout: Duration?,
    private val checkClosed: (() -> Boolean)?,
    private val webSocket: WebSocket,
    private val onAbort: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val timeout = closeTimeout ?: 5.seconds
        val isClosed = checkClosed ?: { webSocket.isOutputClosed }

        try {
            withTimeout(timeout) {
                // Polls every 10 ms, so the five-second default allows about 500 checks before the
                // timeout fires.
                while (!isClosed()) {
                    delay(10.milliseconds)
                }
            }
        } catch (t: TimeoutCancellationException) {
            // The timeout is logged and swallowed, so control reaches the abort normally; any
            // other exception propagates after the finally block runs.
            logger.warn("Web Socket output was not closed properly. Continue with web socket abort.")
        } finally {
            // The socket is aborted in every case, even when the caller is cancelled
            withContext(NonCancellable) {
                logger.debug {
                    "Abort Web Socket input and output streams"
                }
                webSocket.abort()
                // The callback runs only after abort returns, and is skipped if abort throws.
                onAbort?.invoke()
            }
        }
    }
}
