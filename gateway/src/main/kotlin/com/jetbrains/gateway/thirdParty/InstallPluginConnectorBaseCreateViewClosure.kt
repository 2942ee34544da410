package com.jetbrains.gateway.thirdParty

import com.intellij.ide.IdeBundle
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.Task
import com.jetbrains.gateway.api.GatewayConnectorAction
import com.jetbrains.gateway.statistics.GatewayUsagesCollector

/**
 * The install-a-connector tile's action: installs the connector's plugin in the background.
 */
internal class InstallPluginConnectorBaseCreateViewClosure(private val connector: InstallPluginConnectorBase) : GatewayConnectorAction {
  override fun invoke() {
    // The click is counted before installation starts, so installs that fail or are cancelled are
    // counted too.
    GatewayUsagesCollector.onPluginInstallClick(connector.pluginId)
    // No project is given. The true argument lets the user cancel the task from its progress
    // indicator.
    ProgressManager.getInstance().run(object : Task.Backgroundable(null, IdeBundle.message("dialog.title.installing.plugin", connector.getTitle()), true) {
      override fun run(indicator: ProgressIndicator) {
        connector.installPlugin(indicator)
      }
    })
  }
}
