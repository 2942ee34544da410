/*
 * Turns each state emitted by the connection flow into the view model's connection state, writing
 * over the previous value. Each stage of the emitted state picks one assignment. collectLatest
 * cancels the handling of an earlier state once a newer one arrives. invoke suspends for as long
 * as the flow goes on emitting.
 */
package com.intellij.spaceport.gateway.rd.list

import com.intellij.spaceport.gateway.connection.SpaceConnectionFlow
import com.intellij.spaceport.gateway.rd.list.SpaceGatewayRdListConnectVm.ConnectionState
import com.intellij.spaceport.gateway.web.flow.v2.ConnectionStage
import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SpaceGatewayRdListConnectVmConnectToIdeClosure2(
    private val connectionFlow: SpaceConnectionFlow,
    private val vm: SpaceGatewayRdListConnectVm
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        connectionFlow.connectionState.collectLatest { state ->
            when (val stage = state.stage) {
                is ConnectionStage.Connecting -> {
                    if (state is SpaceConnectionState.Activation) {
                        // Activation also exposes the client download progress
                        vm._connectionState.value = ConnectionState.Connecting(
                            SpaceGatewayRdListConnectVmConnectToIdeClosure2x1x1(vm),
                            SpaceGatewayRdListConnectVmConnectToIdeInvokeSuspendInlinedMapClosure2x1x1(state.clientDownload)
                        )
                    } else {
                        // Connecting states other than Activation have no client download to
                        // report, so their Connecting value takes only the single view-model-based
                        // argument.
                        vm._connectionState.value = ConnectionState.Connecting(SpaceGatewayRdListConnectVmConnectToIdeClosure2x1x3(vm))
                    }
                }
                is ConnectionStage.Connected -> {
                    vm._connectionState.value = ConnectionState.Connected(SpaceGatewayRdListConnectVmConnectToIdeClosure2x1x4(vm))
                }
                is ConnectionStage.Disconnected -> {
                    // Both end stages become Disconnected with true. A plain disconnect passes
                    // null, while Failed passes its error description.
                    vm._connectionState.value = ConnectionState.Disconnected(true, null)
                }
                is ConnectionStage.Failed -> {
                    vm._connectionState.value = ConnectionState.Disconnected(true, stage.errorDescription)
                }
            }
        }
    }
}
