package com.jetbrains.gateway.thinClientLink

import com.intellij.openapi.util.BuildNumber
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource

/**
 * Follows the client handles and client processes of one client build: [lifetime] lives while
 * handles are open, [clientsTerminated] fires when the client processes are gone.
 */
interface ClientLifetimeTracker {
  val buildNumber: BuildNumber
  /**
   * The build number without its product code; for example, a build of code XX-233.1234 gives
   * "233.1234".
   */
  val version: String
    get() = buildNumber.asStringWithoutProductCode()
  val lifetime: Lifetime
  val clientsTerminated: ISource<Unit>

  /**
   * The end of a handle's lifetime may end [lifetime]. An implementation may ignore uid.
   */
  fun registerClientHandleLifetime(clientHandleLifetime: Lifetime, uid: String)
  fun registerClientProcessLifetime(processLifetime: Lifetime, uid: String)
}
