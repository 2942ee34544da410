package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Asks the host whether any of its projects' IDE backends run.
 */
internal class HostPanelCreateRemoveHostActionPerformedClosure1x1(
  private val host: HostPanel<*, *>,
  private val hasRunningProjects: AtomicReference<Boolean?>,
) : suspend (ProgressCoroutineScope) -> Unit {
  override suspend fun invoke(scope: ProgressCoroutineScope) {
    // Either early return leaves hasRunningProjects null, and the next step treats null as no
    // running projects.
    val hostAccessor = host.hostBackgroundChecks.getHostAccessor() ?: return
    val data = hostAccessor.getRecentProjectsData() ?: return
    hasRunningProjects.set(data.alivePids.isNotEmpty())
  }
}
