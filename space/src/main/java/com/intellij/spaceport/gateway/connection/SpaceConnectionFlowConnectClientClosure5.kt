/*
 * Closes the thin client through the connection held in the shared reference, then logs it.
 */
package com.intellij.spaceport.gateway.connection

import java.util.concurrent.atomic.AtomicReference

class SpaceConnectionFlowConnectClientClosure5(
    private val connectionRef: AtomicReference<RelayStableConnection?>,
) : () -> Unit {
    override fun invoke() {
        // A null reference throws before closeClient, so nothing is closed or logged.
        val connection = connectionRef.get()
            ?: throw UninitializedPropertyAccessException("lateinit property connection has not been initialized")
        connection.closeClient()
        SpaceConnectionFlow.LOG.info("Thin Client: closed")
    }
}
