package com.jetbrains.gateway.ssh.panels.recentConnections

/**
 * A failed removal is logged; the project stays on the page.
 */
internal object ProjectActionsToolbarCreateRemoveFromRecentActionPerformedClosure1x2 : (Throwable?) -> Unit {
  override fun invoke(error: Throwable?) {
    // A null error means the removal succeeded, and nothing is logged.
    if (error != null) ProjectActionsToolbar.logger.warn("Failed to remove the project from recent projects", error)
  }
}
