package com.jetbrains.gateway

import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.diagnostic.Logger

/**
 * Command-line starters (`install`, `uninstall`) that register the launcher as the handler of its
 * links or remove it: the start hands the command to the starter, which runs [execute].
 */
abstract class GatewayProtocolHandlerStarterBase : ApplicationStarter {
  protected val logger: Logger = Logger.getInstance(javaClass)

  abstract fun execute()

  override fun main(args: List<String>) {
    // Command-line arguments are ignored; all the work is in execute.
    execute()
  }
}
