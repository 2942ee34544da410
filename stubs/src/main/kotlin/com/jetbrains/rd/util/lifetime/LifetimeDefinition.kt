// Stand-in for the rd framework's LifetimeDefinition: the owner's side of a Lifetime, which can end it.
package com.jetbrains.rd.util.lifetime

/**
 * terminate ignores its flag and never waits for actions running under executeIfAlive, unlike
 * rd's, which waits for them to finish.
 */
open class LifetimeDefinition : Lifetime() {
  val lifetime: Lifetime get() = this

  /** Ends the lifetime; false when it had already ended. */
  @JvmOverloads
  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean = doTerminate()
}
