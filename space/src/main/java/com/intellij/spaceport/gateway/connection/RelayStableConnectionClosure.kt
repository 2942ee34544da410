package com.intellij.spaceport.gateway.connection

/// Called when the stable connection lifetime is terminated
internal object RelayStableConnectionClosure : () -> Unit {
    /**
     * Only logs; the lifetime itself is ended by whoever registered this callback.
     */
    override fun invoke() {
      RelayStableConnection.LOG.info("Stable connection lifetime is terminated")
    }
}
