/*
 * Waits two seconds, then terminates the handle's lifetime unless restartNeeded has been set by
 * then, in which case the lifetime stays alive.
 */
package com.jetbrains.gateway.thinClientLink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ThinClientHandleClosure3x1(private val handle: ThinClientHandle) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    delay(2_000)
    if (!handle.restartNeeded) {
      ThinClientHandle.logger.debug("Terminating handle lifetime for ${handle.uid}")
      handle.lifetimeDef.terminate()
    }
  }
}
