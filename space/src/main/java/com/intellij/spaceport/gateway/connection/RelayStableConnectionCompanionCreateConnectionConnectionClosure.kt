/*
 * On a Thin Client error, logs it and passes it to onError, and only after that callback returns
 * closes the thin client handle.
 */
package com.intellij.spaceport.gateway.connection

import com.jetbrains.gateway.thinClientLink.ThinClientHandle

internal class RelayStableConnectionCompanionCreateConnectionConnectionClosure(
  private val onError: (Throwable) -> Unit,
  private val thinClient: ThinClientHandle
) : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    RelayStableConnection.LOG.error("Thin Client error", it)
    onError(it)
    thinClient.close()
  }
}
