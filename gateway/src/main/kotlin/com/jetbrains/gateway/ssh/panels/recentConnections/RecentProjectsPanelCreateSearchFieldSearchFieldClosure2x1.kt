package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.ui.DocumentAdapter
import com.intellij.ui.SearchTextField
import javax.swing.event.DocumentEvent

/**
 * Fires the search text to the host and project panels on each change.
 */
internal class RecentProjectsPanelCreateSearchFieldSearchFieldClosure2x1(
  private val searchField: SearchTextField,
  private val panel: RecentProjectsPanel<*, *>,
) : DocumentAdapter() {
  override fun textChanged(e: DocumentEvent) {
    // Fires on every insert and removal. Clearing the field fires an empty string, which shows
    // every host.
    panel.searchChanged.fire(searchField.text)
  }
}
