/*
 * Service contract for opening a connection frame and closing the welcome frame.
 */
package com.jetbrains.gateway.connection

import com.intellij.util.application
import com.jetbrains.gateway.api.GatewayConnectionHandle

interface GatewayConnectionFrameManager {
  companion object {
    /**
     * Looks up the registered application-level implementation on each call.
     */
    fun getInstance(): GatewayConnectionFrameManager = application.getService(GatewayConnectionFrameManager::class.java)
  }

  fun create(handle: GatewayConnectionHandle)
  fun closeWelcomeFrame()
}
