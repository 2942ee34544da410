package com.jetbrains.gateway.thinClientLink

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ThinClientHandleStartPingingClientClosure(
  private val currentLifetime: LifetimeDefinition,
  private val handle: ThinClientHandle,
) : suspend (CoroutineScope) -> Unit {
  // Ticks every 5 seconds while the lifetime is alive; closes the handle once the tick counter exceeds 5
  override suspend fun invoke(scope: CoroutineScope) {
    while (currentLifetime.isAlive) {
      delay(5_000)
      // Post-increment compares the old value, so the handle closes on the seventh tick (about 35
      // seconds) unless timeoutTicks is reset elsewhere; it keeps closing each tick after that
      // while the lifetime stays alive.
      if (handle.timeoutTicks++ > 5) {
        ThinClientHandle.logger.debug("Handle ${handle.uid} timed out, closing")
        handle.close()
      }
    }
  }
}
