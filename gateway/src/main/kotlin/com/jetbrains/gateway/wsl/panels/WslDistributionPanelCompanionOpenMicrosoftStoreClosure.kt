package com.jetbrains.gateway.wsl.panels

import com.intellij.ide.BrowserUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the store's search for Linux distributions.
 */
internal class WslDistributionPanelCompanionOpenMicrosoftStoreClosure : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The store URI scheme is handled by the operating system, which opens the store app.
    BrowserUtil.browse("ms-windows-store://search/?query=Linux")
  }
}
