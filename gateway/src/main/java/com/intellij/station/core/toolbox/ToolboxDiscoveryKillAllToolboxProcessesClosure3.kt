package com.intellij.station.core.toolbox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

// Polls every 100 ms until the given process has exited.
internal class ToolboxDiscoveryKillAllToolboxProcessesClosure3(
  private val process: ProcessHandle,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // delay is a suspension point, so cancelling the scope ends this wait even while the process
    // lives.
    while (process.isAlive) delay(100.milliseconds)
  }
}
