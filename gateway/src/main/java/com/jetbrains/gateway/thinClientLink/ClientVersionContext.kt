/*
 * Counts open client handles and alive client processes for one client build and turns those
 * counts into notifications. Each registered handle lifetime lowers the handle count when it ends,
 * and reaching zero terminates this context's own lifetime. Each registered process lifetime
 * lowers the process count, and reaching zero fires clientsTerminated. The counters are atomic, so
 * registration and termination can run on different threads.
 */
package com.jetbrains.gateway.thinClientLink

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.BuildNumber
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.atomic.AtomicInteger

class ClientVersionContext(override val buildNumber: BuildNumber) : ClientLifetimeTracker {
  companion object {
    private val logger = Logger.getInstance(ClientVersionContext::class.java)
  }

  private val aliveProcessCount = AtomicInteger()
  private val openHandleCount = AtomicInteger()

  private val clientHandlesLifetimeDef = LifetimeDefinition()
  override val lifetime: Lifetime = clientHandlesLifetimeDef

  private val clientsTerminatedSignal = Signal<Unit>()
  override val clientsTerminated = clientsTerminatedSignal as ISource<Unit>

  override fun registerClientHandleLifetime(clientHandleLifetime: Lifetime, uid: String) {
    val newHandlesCount = openHandleCount.incrementAndGet()
    if (logger.isDebugEnabled) logger.debug("Registered new client handle for $version with uid $uid, current count is $newHandlesCount")
    clientHandleLifetime.onTermination { handleClosed(uid) }
  }

  override fun registerClientProcessLifetime(processLifetime: Lifetime, uid: String) {
    val newProcessCount = aliveProcessCount.incrementAndGet()
    if (logger.isDebugEnabled) logger.debug("Registered new process for $version uid $uid, current count is $newProcessCount")

    // onTerminationIfAlive returns false for a process lifetime that has already ended, so the
    // decrement runs at once to balance the increment above.
    if (!processLifetime.onTerminationIfAlive { processTerminated(uid) }) { // but process is already terminated
      processTerminated(uid)
    }
  }

  private fun handleClosed(uid: String) {
    val newHandlesCount = openHandleCount.decrementAndGet()
    if (logger.isDebugEnabled) logger.debug("Client handle with uid $uid is closed, current count is $newHandlesCount")
    // With two handles, the count goes 2 to 1 with no effect, and then 1 to 0, which terminates
    // the lifetime.
    when (newHandlesCount) {
      0 -> {
        clientHandlesLifetimeDef.terminate() // notify that all handles are closed
      }
    }
  }

  private fun processTerminated(uid: String) {
    val newProcessCount = aliveProcessCount.decrementAndGet()
    if (logger.isDebugEnabled) logger.debug("Process for version $version uid $uid terminated, current count is $newProcessCount")
    when {
      newProcessCount < 0 -> {
        logger.error("Process count for version $version uid $uid is negative: $newProcessCount")
        // The count is put back so it stays at zero instead of drifting negative.
        aliveProcessCount.incrementAndGet()
        return
      }
      newProcessCount == 0 -> {
        // This fires each time the count returns to zero, so it can fire again if new processes
        // register later.
        clientsTerminatedSignal.fire(Unit)
      }
    }
  }
}
