package com.intellij.spaceport.gateway

import com.intellij.spaceport.settings.SpaceLoginState

/**
 * Cancels the sign-in that [loginState] reports.
 */
internal class AbstractSpaceGatewayConnectionServiceClosure1x2x1(private val loginState: SpaceLoginState.Connecting) : () -> Unit {
  /**
   * What cancelling does is decided by the Connecting state that was given.
   */
  override fun invoke() {
    loginState.cancel()
  }
}
