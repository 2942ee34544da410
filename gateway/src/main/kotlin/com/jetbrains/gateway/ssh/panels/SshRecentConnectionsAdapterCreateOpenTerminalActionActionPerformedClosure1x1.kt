package com.jetbrains.gateway.ssh.panels

import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.gateway.ssh.panels.recentConnections.HostState
import com.jetbrains.gateway.ssh.panels.recentConnections.RecentUIState
import kotlinx.coroutines.CoroutineScope

/**
 * A host not known to be reachable is checked again before its terminal opens.
 */
internal class SshRecentConnectionsAdapterCreateOpenTerminalActionActionPerformedClosure1x1(
  private val hostState: RecentUIState<HostState>,
  private val config: SshConfig,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // A host already reachable opens without a check; any other state is replaced with the result
    // of a check that never asks for credentials.
    if (hostState.get() != HostState.Reachable) {
      hostState.set(HostState.from(SshRecentConnectionsAdapter.checkConnectionBackground(config)))
    }
  }
}
