package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.openapi.rd.util.withUiContext

/**
 * Stops the project's backend if it runs, removes the project from the host's recent projects and
 * hides it; the host's next check lists its projects anew.
 */
internal class ProjectActionsToolbarCreateRemoveFromRecentActionPerformedClosure1x1(
  private val toolbar: ProjectActionsToolbar<*, *>,
  private val action: ProjectActionsToolbarCreateRemoveFromRecentClosure,
) : suspend (ProgressCoroutineScope) -> Unit {
  override suspend fun invoke(scope: ProgressCoroutineScope) {
    // The stop runs first. If it throws, the project is neither removed nor hidden.
    if (toolbar.projectState.isProjectRunning()) {
      toolbar.stopProject()
    }
    action.removeRecentProject()
    // Visibility is a Swing change, so only this step switches to the UI context.
    withUiContext {
      toolbar.projectPanel.isVisible = false
    }
  }
}
