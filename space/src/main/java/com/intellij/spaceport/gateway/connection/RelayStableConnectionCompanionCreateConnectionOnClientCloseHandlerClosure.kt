/*
 * compareAndSet flips the shared closeHandled flag from false to true, so among all callers
 * sharing that AtomicBoolean, only the first logs and runs onClientClose.
 */
package com.intellij.spaceport.gateway.connection

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Helper class to run handler only once
 */
internal class RelayStableConnectionCompanionCreateConnectionOnClientCloseHandlerClosure(private val closeHandled: AtomicBoolean, private val onClientClose: () -> Unit) : () -> Unit {
  override fun invoke() {
    if (closeHandled.compareAndSet(false, true)) {
      RelayStableConnection.LOG.info("Thin Client: handle close")
      onClientClose()
    }
  }
}
