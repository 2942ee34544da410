/*
 * Removes the gateway protocol handler with the Windows or Linux uninstaller for the running OS;
 * on other systems nothing happens beyond logging.
 */
package com.jetbrains.gateway

import com.intellij.openapi.util.SystemInfo
import com.jetbrains.gateway.protocolHandlers.LinuxProtocolHandler
import com.jetbrains.gateway.protocolHandlers.WindowsProtocolHandler

/**
 * Uninstall protocol handler
 */
class GatewayUninstallStarter: GatewayProtocolHandlerStarterBase() {
  override fun execute() {
    logger.info("Uninstall gateway protocol handler...")
    try {
      if (SystemInfo.isWindows) {
        WindowsProtocolHandler.uninstall()
      }
      if (SystemInfo.isLinux) {
        LinuxProtocolHandler.uninstall()
      }
    }
    catch (ex: Throwable) {
      // Every Throwable is caught, so a failed uninstall is logged and execute still returns
      // normally.
      logger.error(ex)
    }
  }
}
