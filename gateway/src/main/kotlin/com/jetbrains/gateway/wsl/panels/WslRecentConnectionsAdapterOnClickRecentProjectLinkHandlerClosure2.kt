package com.jetbrains.gateway.wsl.panels

import com.intellij.openapi.diagnostic.logger

/**
 * A recent WSL project opened: its distribution's entry is kept current by the recent connections manager, so
 * nothing is left to refresh.
 */
internal object WslRecentConnectionsAdapterOnClickRecentProjectLinkHandlerClosure2 : () -> Unit {
  override fun invoke() {
    // Logged so that a project opened from the list leaves a trace; the entry itself needs no
    // update.
    logger<WslRecentConnectionsAdapter>().info("Recent WSL project opened")
  }
}
