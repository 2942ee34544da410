/*
 * Watches the dev environment's state flow and turns each emitted status into a connection state
 * on the shared connectionFlow. A Failed status or one listed in disconnectedStatuses or missing
 * from expectedStatus sets the connection state and terminates the lifetime. Any status in
 * expectedStatus is ignored, so the collector keeps waiting.
 */
package com.intellij.spaceport.gateway.connection

import circlet.rd.api.RdWorkspaceState
import com.intellij.spaceport.gateway.client.data.RdWorkspace
import com.intellij.spaceport.gateway.client.data.stateReasonPresentation
import com.intellij.spaceport.gateway.client.data.status
import com.intellij.spaceport.gateway.client.data.visibleString
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import libraries.coroutines.extra.LifetimeSource

class SpaceConnectionFlowCheckDevEnvStatusClosure(
    private val devEnv: StateFlow<RdWorkspace>,
    private val connectionFlow: SpaceConnectionFlow,
    private val lt: LifetimeSource,
    private val disconnectedStatuses: List<RdWorkspaceState>,
    private val expectedStatus: List<RdWorkspaceState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // StateFlow.collect never completes on its own, so this call suspends until the collecting
        // coroutine is cancelled. The current value is checked first, then every later change.
        devEnv.collect { devEnvVal ->
            val devEnvStatus = devEnvVal.status
            // Failed is tested before the two lists, so it always reports the failure reason even
            // if Failed also appears in disconnectedStatuses or expectedStatus.
            if (devEnvStatus == RdWorkspaceState.Failed) {
                SpaceConnectionFlow.LOG.info("Dev env is in failed state with following reason: ${devEnvVal.stateReason}")
                connectionFlow._connectionState.update {
                    SpaceConnectionState.Failed(SpaceportGatewayBundle.message("connections.status.dev.env.failed", stateReasonPresentation(devEnvVal.stateReason)), link = connectionFlow.devEnvLink)
                }

                // The Failed state is published before the lifetime is terminated, so anything
                // torn down with the lifetime sees the final state.
                lt.terminate()
            }
            else if (devEnvVal.status in disconnectedStatuses) {
                SpaceConnectionFlow.LOG.info("SpaceConnection: Dev env is in state `${devEnvVal.state}` with reason `${devEnvVal.stateReason}`")
                connectionFlow._connectionState.update {
                    SpaceConnectionState.Disconnected
                }
                lt.terminate()
            }
            else if (devEnvVal.status !in expectedStatus) {
                SpaceConnectionFlow.LOG.info("Dev env is in unexpected state `${devEnvVal.state}` with reason `${devEnvVal.stateReason}`")
                connectionFlow._connectionState.update {
                    SpaceConnectionState.Failed(SpaceportGatewayBundle.message("dev.env.open.in.ide.status.unexpected", devEnvVal.status.visibleString), link = connectionFlow.devEnvLink)
                }
                lt.terminate()
            }
            // else:
            // Wait for an expected status, all other dev env states are ignored
        }
    }
}
