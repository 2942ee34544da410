package com.jetbrains.gateway.thirdParty

import com.intellij.ide.plugins.PluginNode
import com.intellij.util.application
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import java.util.function.Consumer

/**
 * Told whether the connector's plugin was installed: reports it and shows the welcome screen anew, with the
 * connectors the plugin brings.
 */
internal class InstallPluginConnectorBaseInstallPluginClosure(private val descriptor: PluginNode) : Consumer<Boolean> {
  override fun accept(success: Boolean) {
    // Both outcomes are reported, failure included.
    GatewayUsagesCollector.reportInstallPlugin(descriptor.pluginId,
                                               if (success) GatewayUsagesCollector.PluginInstallationResult.Success
                                               else GatewayUsagesCollector.PluginInstallationResult.Error)
    // The welcome screen is rebuilt on the event dispatch thread, after a failed install as well.
    application.invokeLater { GatewayUI.getInstance().resetEx() }
  }
}
