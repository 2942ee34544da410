package com.jetbrains.gateway.ssh.panels.recentConnections

import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.util.RecentProjectsData

/**
 * Reads the host's recent projects, running processes and installed IDEs.
 */
internal class HostBackgroundChecksHandleHostProjectsRecentProjectsDataClosure(
  private val accessor: HighLevelHostAccessor,
) : suspend () -> RecentProjectsData? {
  /**
   * A null result is handed on unchanged; this closure adds no retry or fallback of its own.
   */
  override suspend fun invoke(): RecentProjectsData? = accessor.getRecentProjectsData()
}
