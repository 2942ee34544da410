package com.intellij.spaceport.gateway.statistics

import com.intellij.spaceport.gateway.SpaceGatewayConnectionStatus

/** The sign-in state an event records. */
enum class SpaceGatewayLoginState {
  DISCONNECTED,
  CONNECTING,
  CONNECTED,
  ERROR;

  companion object {
    /**
     * A when used as a value must be exhaustive, so a new connection status will not compile until
     * it is mapped here.
     */
    fun from(status: SpaceGatewayConnectionStatus): SpaceGatewayLoginState = when (status) {
      SpaceGatewayConnectionStatus.Disconnected -> DISCONNECTED
      is SpaceGatewayConnectionStatus.Connecting -> CONNECTING
      is SpaceGatewayConnectionStatus.Connected -> CONNECTED
      is SpaceGatewayConnectionStatus.ConnectingError -> ERROR
    }
  }
}
