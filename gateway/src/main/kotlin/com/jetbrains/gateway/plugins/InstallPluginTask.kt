package com.jetbrains.gateway.plugins

import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.jetbrains.gateway.GatewayBundle

/** Downloads, installs and loads the plugins [pluginIds], each as a connection provider's plugin. */
class InstallPluginTask(pluginIds: Set<PluginId>)
  : Task.Modal(null, GatewayBundle.message("protocol.connection.provider.installation.progress"), true) {
  /**
   * Each plugin gets its own subtask with this task's title and cancellability.
   */
  private val tasks = pluginIds.map { DownloadAndInstallConnectionPluginTask(title, isCancellable, it.idString, it) }

  override fun run(indicator: ProgressIndicator) {
    // Installs the plugins one after another on the same indicator.
    tasks.forEach { it.run(indicator) }
  }

  override fun onFinished() {
    tasks.forEach { it.onFinished() }
  }
}
