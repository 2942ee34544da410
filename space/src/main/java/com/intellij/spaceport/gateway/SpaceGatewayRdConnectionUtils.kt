/*
 * Takes a dev environment from activation to a relay connection and reports progress as a state
 * flow. connectToDevEnv returns at once and does the work in a UI coroutine on a nested lifetime.
 * That coroutine waits for activation through ensureDevEnvActivated, then fetches connection info,
 * then creates a RelayStableConnection and publishes its state inside EstablishingConnection.
 * Ending the nested lifetime closes the client, and the callback given to createConnection ends
 * that lifetime.
 */
package com.intellij.spaceport.gateway

import circlet.rd.api.RdWorkspaceState

import com.intellij.openapi.diagnostic.Logger
import com.intellij.spaceport.gateway.client.SpaceGatewayApi
import com.intellij.spaceport.gateway.client.connectionInfo
import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.spaceport.gateway.client.data.RdWorkspace
import com.intellij.spaceport.gateway.client.devEnv
import com.intellij.spaceport.gateway.connection.RelayStableConnection

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested

import runtime.Ui

object SpaceGatewayRdConnectionUtils {
  private val LOG: Logger = Logger.getInstance(SpaceGatewayRdConnectionUtils::class.java)

  @Deprecated("Left for backward compatibility with old 2023.1 Space releases")
  fun connectToDevEnv(lt: Lifetime, api: SpaceGatewayApi, initialDevEnv: RdWorkspace, onClientStarted: () -> Unit, onClientClose: () -> Unit): StateFlow<RdConnectionStatus> {
    val devEnvId = initialDevEnv.id
    // The flow starts in DevEnvActivation, so collectors have a value before the coroutine has
    // run.
    val status = MutableStateFlow<RdConnectionStatus>(RdConnectionStatus.DevEnvActivation)
    // Connection work and cleanup are tied to this nested lifetime, so the callback below can end
    // them without terminating lt itself.
    val connectionLifetime = lt.nested()
    connectionLifetime.launch(Ui) {
      val devEnv = api.devEnv(connectionLifetime, devEnvId)
      ensureDevEnvActivated(api, devEnv)

      status.update { RdConnectionStatus.AcquiringConnectionInfo }
      val connectionInfo = api.connectionInfo(connectionLifetime, devEnvId)

      val connection = RelayStableConnection.createConnection(connectionLifetime, devEnv, connectionInfo, onClientStarted, onClientClose) {
        connectionLifetime.terminate()
      }
      // This handler is registered after the connection is created, so ending the lifetime for any
      // reason closes the client.
      connectionLifetime.onTermination {
        connection.closeClient()
      }
      // Callers follow the relay's own status through the flow wrapped here.
      status.update { RdConnectionStatus.EstablishingConnection(connection.connectionState) }
    }

    return status
  }


  sealed class RdConnectionStatus {
    object DevEnvActivation : RdConnectionStatus()
    object AcquiringConnectionInfo : RdConnectionStatus()
    class EstablishingConnection(val connection: StateFlow<RelayStableConnection.RelayConnectionStatus>): RdConnectionStatus()
  }

  // Polls every 3 seconds until connection info becomes available
  private suspend fun acquireDevEnvConnectionInfo(
    api: SpaceGatewayApi, workspaceId: String,
  ): RdGatewayConnectionInfo {
    // There is no timeout. The loop ends only when info is non-null or the coroutine is cancelled
    // during delay.
    while (true) {
      val connectionInfo = api.rdGatewayConnectionInfo(workspaceId)
      if (connectionInfo != null) {
        return connectionInfo
      }
      delay(3000L)
    }
  }

  suspend fun ensureDevEnvActivated(
    api: SpaceGatewayApi,
    devEnv: StateFlow<RdWorkspace>,
    onStatusUpdate: (RdWorkspaceState) -> Unit = {},
  ) {
    LOG.info("Awaiting for dev env activation")
    // This suspends until the closure, which is given onStatusUpdate and api, accepts an emitted
    // workspace.
    devEnv.first(SpaceGatewayRdConnectionUtilsEnsureDevEnvActivatedClosure3(onStatusUpdate, api))
  }

  /**
   * The exception message includes the workspace state, and the workspace is kept for callers to
   * inspect.
   */
  internal class UnexpectedDevEnvStateException(val devEnv: RdWorkspace) : Exception("Dev env is in state which can't be automatically activated (${devEnv.state})")
}
