package com.intellij.spaceport.gateway

import com.intellij.spaceport.gateway.client.SpaceGatewayApi
import org.jetbrains.annotations.Nls

/**
 * The connector's connection to the service, as its screens show it.
 */
sealed class SpaceGatewayConnectionStatus {
  object Disconnected : SpaceGatewayConnectionStatus()

  /**
   * cancel stops this connection attempt.
   */
  class Connecting(val server: String, val cancel: () -> Unit) : SpaceGatewayConnectionStatus()

  class Connected(val server: String, val api: SpaceGatewayApi) : SpaceGatewayConnectionStatus()

  /**
   * The error is shown to the user, so it must be a localized text.
   */
  class ConnectingError(@Nls val error: String) : SpaceGatewayConnectionStatus()
}
