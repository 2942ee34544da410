package com.jetbrains.rd.platform.util

import com.intellij.openapi.diagnostic.Logger
import java.net.http.WebSocket
import kotlin.time.Duration
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.future.await

internal val logger: Logger = Logger.getInstance("#com.jetbrains.rd.platform.util.NetworkUtils")

/**
 * Sends a normal close, then waits until the output is closed ([checkClosed], by default the socket's own
 * state) and aborts the socket.
 */
suspend fun WebSocket.closeNormal(closeTimeout: Duration? = null, checkClosed: (() -> Boolean)? = null, onAbort: (() -> Unit)? = null) {
    // The close frame, with an empty reason, must be sent before waiting for the output to close.
    sendClose(WebSocket.NORMAL_CLOSURE, "").await()
    coroutineScope {
        NetworkUtilsCloseNormalClosure1x1(closeTimeout, checkClosed, this@closeNormal, onAbort).invoke(this)
    }
}
