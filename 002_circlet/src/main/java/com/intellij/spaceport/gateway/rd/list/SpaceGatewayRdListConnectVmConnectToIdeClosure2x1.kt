/*
 * Maps each SpaceConnectionState from the connection flow onto the owner view model's
 * ConnectionState by writing into its _connectionState. Connecting stages get a cancel action.
 * Connected gets a quit action. Disconnected and Failed both become Disconnected with
 * allowedToConnect set to true. Failed also carries the stage's error description so it can be
 * shown.
 */
package com.intellij.spaceport.gateway.rd.list

import com.intellij.spaceport.gateway.web.flow.v2.ConnectionStage
import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionState
import kotlinx.coroutines.flow.map

internal class SpaceGatewayRdListConnectVmConnectToIdeClosure2x1(
    private val owner: SpaceGatewayRdListConnectVm
) : suspend (SpaceConnectionState) -> Unit {

    override suspend fun invoke(connectionState: SpaceConnectionState) {
        with(owner) {
            when (val stage = connectionState.stage) {
                is ConnectionStage.Connecting -> {
                    // Only an activation state carries a client download flow. Its fractions
                    // become the progress reported while connecting, so a download at 0.4 done
                    // shows as 0.4.
                    if (connectionState is SpaceConnectionState.Activation) {
                        _connectionState.value = SpaceGatewayRdListConnectVm.ConnectionState.Connecting(
                            SpaceGatewayRdListConnectVmConnectToIdeClosure2x1x1(owner),
                            connectionState.clientDownload.map { it.fraction }
                        )
                    } else {
                        // Without download tracking, Connecting falls back to its default progress
                        // flow, which emits a single 1.0.
                        _connectionState.value = SpaceGatewayRdListConnectVm.ConnectionState.Connecting(
                            SpaceGatewayRdListConnectVmConnectToIdeClosure2x1x3(owner)
                        )
                    }
                }

                is ConnectionStage.Connected -> _connectionState.value =
                    SpaceGatewayRdListConnectVm.ConnectionState.Connected(
                        SpaceGatewayRdListConnectVmConnectToIdeClosure2x1x4(owner)
                    )

                is ConnectionStage.Disconnected -> _connectionState.value =
                    SpaceGatewayRdListConnectVm.ConnectionState.Disconnected(
                        true,
                        null
                    )

                is ConnectionStage.Failed -> _connectionState.value =
                    SpaceGatewayRdListConnectVm.ConnectionState.Disconnected(
                        true,
                        stage.errorDescription
                    )
            }
        }
    }
}
