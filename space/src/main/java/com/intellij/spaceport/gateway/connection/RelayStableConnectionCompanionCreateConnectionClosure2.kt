package com.intellij.spaceport.gateway.connection

/**
 * Logs that the Thin Client was closed and runs the close handler
 */
internal class RelayStableConnectionCompanionCreateConnectionClosure2(
  private val onClientCloseHandler: () -> Unit
) : (Unit) -> Unit {
  /**
   * The Unit argument carries nothing; the close handler runs on every invocation.
   */
  override fun invoke(it: Unit) {
    RelayStableConnection.LOG.info("Thin Client: closed")
    onClientCloseHandler()
  }
}
