package com.jetbrains.gateway.ssh.deploy.ui

import com.intellij.openapi.rd.util.ProgressCoroutineScope

/**
 * Reads the running backends from the host again.
 */
internal class RunningBackendsManagerDialogHeaderPanelRefreshActionClosure1x1(
  private val dialog: RunningBackendsManagerDialog,
) : suspend (ProgressCoroutineScope) -> Unit {
  override suspend fun invoke(scope: ProgressCoroutineScope) {
    // The scope is not used; the dialog reads the backends itself.
    dialog.refreshList()
  }
}
