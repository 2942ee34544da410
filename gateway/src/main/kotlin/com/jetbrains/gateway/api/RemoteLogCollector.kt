package com.jetbrains.gateway.api

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.panels.RecentProject

/**
 * Collects the logs of one connection type: the local client logs and the logs of the IDE backends
 * on its hosts.
 */
interface RemoteLogCollector {
  /**
   * The connection type's name as shown to the user.
   */
  val presentableName: String

  /** Collects the logs of every recent host of this type. */
  suspend fun collectLogs(indicator: ProgressIndicator)

  /** Collects the logs of one recent project; null when the project or config is not of this type. */
  suspend fun collectLogsPerProject(indicator: ProgressIndicator, config: Any, project: RecentProject): RemoteLogCollectorBase.CollectedLogs?

  companion object {
    // Collectors are registered under this extension point id.
    val EP: ExtensionPointName<RemoteLogCollector> = ExtensionPointName("com.jetbrains.gateway.remoteLogCollector")
  }
}
