package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.ui.SearchTextField
import com.jetbrains.gateway.GatewayBundle

/**
 * The search field of the recent connections page.
 */
internal class RecentProjectsPanelCreateSearchFieldSearchFieldClosure : SearchTextField(false) {
  init {
    // The hint shows only while the field is empty.
    textEditor.emptyText.text = GatewayBundle.message("ssh.search")
    isOpaque = false
  }
}
