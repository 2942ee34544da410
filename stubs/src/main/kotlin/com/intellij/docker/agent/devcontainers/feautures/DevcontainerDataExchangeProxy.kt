// Stand-in for the Docker plugin's data exchange with registries: where their messages go.
package com.intellij.docker.agent.devcontainers.feautures

import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import com.intellij.openapi.diagnostic.Logger

abstract class DevcontainerDataExchangeProxy(val printer: DockerMessagesPrinter) {
  class RemoteProxy(printer: DockerMessagesPrinter) : DevcontainerDataExchangeProxy(printer)

  /** Messages to the log. */
  class LoggingPrinter : DockerMessagesPrinter {
    private val logger = Logger.getInstance(DevcontainerDataExchangeProxy::class.java)
    override fun printInfo(info: String) = logger.info(info)
    override fun printWarning(warning: String) = logger.warn(warning)
    override fun printError(error: String) = logger.warn(error)
    override fun printSuccess(success: String) = logger.info(success)
  }

  /** Messages to each of [printers]. */
  class CombinedMessagesPrinter(private val printers: Array<DockerMessagesPrinter>) : DockerMessagesPrinter {
    override fun printInfo(info: String) = printers.forEach { it.printInfo(info) }
    override fun printWarning(warning: String) = printers.forEach { it.printWarning(warning) }
    override fun printError(error: String) = printers.forEach { it.printError(error) }
    override fun printSuccess(success: String) = printers.forEach { it.printSuccess(success) }
  }
}
