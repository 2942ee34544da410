package com.jetbrains.gateway.ssh.panels.recentConnections

/**
 * The checks go on once the host no longer waits for the user to authenticate.
 */
internal object HostBackgroundChecksWaitForAuthenticationClosure2 : (HostState) -> Boolean {
  /**
   * Reachable and Unreachable both end the wait; only AuthRequired keeps it going.
   */
  override fun invoke(state: HostState): Boolean = state != HostState.AuthRequired
}
