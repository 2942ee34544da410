package com.jetbrains.gateway.wsl.panels

import com.intellij.execution.wsl.WSLDistribution
import com.jetbrains.gateway.ssh.HighLevelHostAccessor

/**
 * The manage-backends dialog reaches a distribution through the worker that the adapter deploys into it.
 */
internal class WslRecentConnectionsAdapterCreateManageBackendsDialogClosure(
  private val adapter: WslRecentConnectionsAdapter,
) : suspend (WSLDistribution) -> HighLevelHostAccessor? {
  /**
   * Whatever the adapter returns is passed on, null included.
   */
  override suspend fun invoke(config: WSLDistribution): HighLevelHostAccessor? = adapter.createHostAccessor(config)
}
