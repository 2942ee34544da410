/*
 * Runs once the thin client has started: it logs the start, finishes the launch activity, then
 * publishes Connected with the API and the stored connection's state.
 */
package com.intellij.spaceport.gateway.connection

import com.intellij.internal.statistic.StructuredIdeActivity
import com.intellij.spaceport.gateway.client.SpaceGatewayApi
import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionState
import kotlinx.coroutines.flow.update
import java.util.concurrent.atomic.AtomicReference

class SpaceConnectionFlowConnectClientClosure2(
    private val clientLaunchProgress: StructuredIdeActivity,
    private val connectionFlow: SpaceConnectionFlow,
    private val api: SpaceGatewayApi,
    private val connectionRef: AtomicReference<RelayStableConnection?>,
) : () -> Unit {
    override fun invoke() {
        SpaceConnectionFlow.LOG.info("Thin Client: client started")
        // The activity is finished before the state update, so it stays finished even if the
        // reference check below throws.
        clientLaunchProgress.finished()
        connectionFlow._connectionState.update {
            // If the reference holds null, the exception escapes update, so the connection state
            // is left unchanged and the exception reaches the caller.
            val connection = connectionRef.get()
                ?: throw UninitializedPropertyAccessException("lateinit property connection has not been initialized")
            SpaceConnectionState.Connected(api, connection.connectionState)
        }
    }
}
