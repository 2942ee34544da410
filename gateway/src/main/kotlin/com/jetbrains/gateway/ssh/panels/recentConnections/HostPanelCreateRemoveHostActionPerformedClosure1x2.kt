package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.util.application
import java.util.concurrent.atomic.AtomicReference

/**
 * Once the host is checked, asks how to remove it: with or without stopping its IDE backends.
 */
internal class HostPanelCreateRemoveHostActionPerformedClosure1x2(
  private val hasRunningProjects: AtomicReference<Boolean?>,
  private val action: HostPanelCreateRemoveHostClosure<*>,
) : (Throwable?) -> Unit {
  /**
   * The error is ignored: a failed or cancelled check falls back to removing the host without
   * stopping backends.
   */
  override fun invoke(error: Throwable?) {
    // Runs on the event dispatch thread, whichever thread completes the check.
    application.invokeLater {
      if (hasRunningProjects.get() == true) action.withRunningProjects() else action.withoutRunningProjects()
    }
  }
}
