/*
 * Supplies the Gateway welcome frame, making a new one on each createFrame call.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.wm.WelcomeFrameProvider

internal class GatewayWelcomeFrameProvider : WelcomeFrameProvider {
  override fun createFrame(): GatewayWelcomeFrame {
    return GatewayWelcomeFrame()
  }
}
