package com.intellij.spaceport.gateway.rd.list

import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * A repository of a dev environment and the branch it is on.
 */
data class DevEnvVscData(val repoName: String, val branch: String)

/**
 * Cancels the connection that is being made: the view model disconnects.
 */
internal class SpaceGatewayRdListConnectVmConnectToIdeClosure(private val vm: SpaceGatewayRdListConnectVm) : () -> Unit {
  override fun invoke() = vm.disconnect()
}

/**
 * Like the closure above, cancels by disconnecting.
 */
internal class SpaceGatewayRdListConnectVmConnectToIdeClosure2x1x1(private val vm: SpaceGatewayRdListConnectVm) : () -> Unit {
  override fun invoke() = vm.disconnect()
}

/**
 * Also cancels by disconnecting.
 */
internal class SpaceGatewayRdListConnectVmConnectToIdeClosure2x1x3(private val vm: SpaceGatewayRdListConnectVm) : () -> Unit {
  override fun invoke() = vm.disconnect()
}

/**
 * Quits a connected thin client.
 */
internal class SpaceGatewayRdListConnectVmConnectToIdeClosure2x1x4(private val vm: SpaceGatewayRdListConnectVm) : () -> Unit {
  override fun invoke() = vm.closeClient()
}

/**
 * The download progress of the thin client, as a fraction.
 */
internal class SpaceGatewayRdListConnectVmConnectToIdeInvokeSuspendInlinedMapClosure2x1x1(
  private val clientDownload: StateFlow<SpaceConnectionState.Activation.ClientDownload>
) : Flow<Double> {
  /**
   * Emits the fraction each time the download state changes; never completes, as a StateFlow never
   * does.
   */
  override suspend fun collect(collector: FlowCollector<Double>) = clientDownload.map { it.fraction }.collect(collector)
}
