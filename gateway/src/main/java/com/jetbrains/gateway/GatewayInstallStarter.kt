/*
 * Installs the gateway protocol handler with the installer that matches the running OS; on any
 * other operating system only the log line is written.
 */
package com.jetbrains.gateway

import com.intellij.openapi.util.SystemInfo
import com.jetbrains.gateway.protocolHandlers.LinuxProtocolHandler
import com.jetbrains.gateway.protocolHandlers.WindowsProtocolHandler

/**
 * Install protocol handler
 */
class GatewayInstallStarter: GatewayProtocolHandlerStarterBase() {
  override fun execute() {
    logger.info("Install gateway protocol handler...")
    try {
      if (SystemInfo.isWindows) {
        WindowsProtocolHandler.install()
      }
      if (SystemInfo.isLinux) {
        LinuxProtocolHandler.install()
      }
    }
    catch (ex: Throwable) {
      // Any failure, Errors included, is logged here instead of being thrown out of execute.
      logger.error(ex)
    }
  }
}
