package com.jetbrains.gateway.thinClientLink

import com.intellij.openapi.util.BuildNumber
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.fire

/**
 * The tracker of a client build that runs one process per connection: it follows a single handle
 * and its process.
 */
class SingleClientLifetimeTracker(parentLifetime: Lifetime, override val buildNumber: BuildNumber) : ClientLifetimeTracker {
  /**
   * Nested under parentLifetime, so the tracker also ends when its parent does.
   */
  private val lifetimeDef = parentLifetime.createNested()
  override val lifetime: Lifetime = lifetimeDef

  private val clientsTerminatedSignal = Signal<Unit>()
  override val clientsTerminated: ISource<Unit> = clientsTerminatedSignal

  override fun registerClientHandleLifetime(clientHandleLifetime: Lifetime, uid: String) {
    // Any registered handle that ends ends the tracker's lifetime, so a second handle cannot keep
    // it alive.
    clientHandleLifetime.onTermination { lifetimeDef.terminate() }
  }

  override fun registerClientProcessLifetime(processLifetime: Lifetime, uid: String) {
    // onTerminationIfAlive returns false when the process lifetime is already over. The signal
    // then fires at once, so a late registration still reports the termination.
    if (!processLifetime.onTerminationIfAlive { clientsTerminatedSignal.fire() }) clientsTerminatedSignal.fire()
  }
}
