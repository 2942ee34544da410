/*
 * Handles the "uninstall" command by removing the gateway protocol handler registration for
 * whichever of Windows or Linux the process runs on; on any other system it only writes the log
 * line.
 */
package com.jetbrains.gateway

import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.gateway.protocolHandlers.LinuxProtocolHandler
import com.jetbrains.gateway.protocolHandlers.WindowsProtocolHandler

/**
 * Command runner that removes the gateway protocol handlers on Windows and Linux.
 */
internal class GatewayUninstallStarterObsolete : GatewayProtocolHandlerStarterBase() {
  override val commandName: String
    get() = "uninstall"

  override fun execute() {
    logger.info("Uninstall gateway protocol handler...")
    // Any failure is logged rather than rethrown.
    try {
      if (SystemInfoRt.isWindows)
        WindowsProtocolHandler.uninstall()
      if (SystemInfoRt.isLinux)
        LinuxProtocolHandler.uninstall()
    }
    catch (ex: Throwable) {
      logger.error(ex)
    }
  }
}
