package com.jetbrains.gateway.ssh.panels.recentConnections

import com.jetbrains.gateway.ssh.util.RecentProjectsData
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the host's data to the host panel, on the UI thread.
 */
internal class HostBackgroundChecksHandleHostProjectsClosure2(
  private val checks: HostBackgroundChecks<*, *>,
  private val projects: RecentProjectsData,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The data was captured when this closure was built; this only passes it on.
    checks.onNewData(projects)
  }
}
