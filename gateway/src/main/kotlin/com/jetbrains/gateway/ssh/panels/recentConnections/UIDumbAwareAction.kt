package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.project.DumbAwareAction
import javax.swing.Icon

/**
 * An action of the recent connections page; its update reads UI state, so it runs on the event
 * dispatch thread.
 */
abstract class UIDumbAwareAction(text: String?, description: String? = null, icon: Icon? = null) : DumbAwareAction(text, description, icon) {
  /**
   * Running update on the EDT lets it read hostState and Swing components directly.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}
