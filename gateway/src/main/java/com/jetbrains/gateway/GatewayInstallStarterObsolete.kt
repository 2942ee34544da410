/*
 * This command-line starter, named "install", installs the protocol handler for Windows or Linux
 * and does nothing on other systems. It logs any Throwable instead of propagating it.
 */
package com.jetbrains.gateway

import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.gateway.protocolHandlers.LinuxProtocolHandler
import com.jetbrains.gateway.protocolHandlers.WindowsProtocolHandler

internal class GatewayInstallStarterObsolete : GatewayProtocolHandlerStarterBase() {
  override val commandName: String
    get() = "install"

  override fun execute() {
    logger.info("Install gateway protocol handler...")
    try {
      if (SystemInfoRt.isWindows) {
        WindowsProtocolHandler.install()
      }
      if (SystemInfoRt.isLinux) {
        LinuxProtocolHandler.install()
      }
    }
    catch (ex: Throwable) {
      logger.error(ex)
    }
  }
}
