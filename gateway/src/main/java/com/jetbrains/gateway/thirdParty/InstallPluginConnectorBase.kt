/*
 * Base for connectors whose only job is to install a plugin given by id. The connector is
 * available while that plugin is absent, and its view comes from a closure over the connector.
 * installPlugin runs off the UI thread. It resolves a descriptor from custom plugin hosts first
 * and then from the marketplace, and hands it to the platform downloader. A lookup failure is
 * logged, shown in an error dialog and ends the install.
 */
package com.jetbrains.gateway.thirdParty

import com.intellij.icons.AllIcons
import com.intellij.ide.BrowserUtil
import com.intellij.ide.plugins.PluginEnabler
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.plugins.PluginManagerMain
import com.intellij.ide.plugins.PluginNode
import com.intellij.ide.plugins.RepositoryHelper
import com.intellij.ide.plugins.marketplace.MarketplaceRequests
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.updateSettings.impl.UpdateSettings
import com.intellij.ui.components.ActionLink
import com.intellij.util.application
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.rd.util.getLogger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.warn

abstract class InstallPluginConnectorBase : GatewayConnector {
  abstract val pluginId: String
  abstract val externalDocumentationLink: String

  override fun isAvailable(): Boolean {
    // An id that findId cannot resolve counts as not installed, so an unknown id yields true, and
    // an installed plugin yields false.
    return PluginId.findId(pluginId)?.let { id -> !PluginManagerCore.isPluginInstalled(id) } ?: true
  }

  final override fun getActionText(): String = GatewayBundle.message("plugin.install")

  final override fun getDocumentationLink(): String = externalDocumentationLink

  /**
   * The Nothing? return type lets this return only null.
   */
  final override fun getTitleAdornment(): Nothing? = null

  final override fun createView(lifetime: Lifetime): GatewayConnectorView =
    InstallPluginConnectorBaseCreateViewClosure(this)

  internal fun installPlugin(indicator: ProgressIndicator) {
    // Loading descriptors does network work, so calling this on the UI thread fails the assertion.
    application.assertIsNonDispatchThread()

    // A null descriptor means the failure was already logged and shown, so the method just stops.
    val descriptor = loadPluginDescriptor(indicator) ?: return
    val consumer = InstallPluginConnectorBaseInstallPluginClosure(descriptor)

    // Downloads only this one descriptor and passes the outcome to the consumer built from it.
    PluginManagerMain.downloadPlugins(
      listOf(descriptor),
      emptyList(),
      true,
      null,
      PluginEnabler.getInstance(),
      ModalityState.defaultModalityState(),
      consumer
    )
  }

  private fun loadPluginDescriptor(indicator: ProgressIndicator): PluginNode? {
    // If one of the custom plugin hosts provides the plugin descriptor, the plugin is installed from there.
    // Otherwise, the plugin will be installed from the main marketplace.
    for (host in UpdateSettings.getInstance().pluginHosts) {
      // singleOrNull gives null for zero or several matches, so a host listing the id twice is
      // skipped in favour of the next host or the marketplace.
      val customPlugin = RepositoryHelper.loadPlugins(host, null, indicator).singleOrNull { it.pluginId.idString == pluginId }
      if (customPlugin != null) {
        return customPlugin
      }
    }

    // Same rule for the marketplace: the id must appear exactly once.
    val marketplacePluginId = MarketplaceRequests.getInstance().getMarketplacePlugins(indicator).singleOrNull { it.idString == pluginId }
    if (marketplacePluginId == null) {
      getLogger<InstallPluginConnectorBase>().warn { "Can not find plugin '$pluginId' in marketplace" }

      // The dialog is queued onto the UI thread because this code runs on a background thread.
      application.invokeLater {
        Messages.showErrorDialog(
          GatewayBundle.message("install.plugin.missing.descriptor.message", getTitle()),
          GatewayBundle.message("install.plugin.error.title")
        )
      }
      return null
    }

    // Null here means the marketplace has no version compatible with the running build.
    val descriptor = MarketplaceRequests.loadLastCompatiblePluginDescriptors(setOf(marketplacePluginId)).firstOrNull()
    if (descriptor == null) {
      getLogger<InstallPluginConnectorBase>().warn { "Can not download plugin '$pluginId' from marketplace" }
      // Only this failure is reported to usage statistics.
      GatewayUsagesCollector.reportInstallPlugin(marketplacePluginId, GatewayUsagesCollector.PluginInstallationResult.IncompatibleVersion)

      application.invokeLater {
        Messages.showErrorDialog(
          GatewayBundle.message("install.plugin.missing.plugin.message", getTitle()),
          GatewayBundle.message("install.plugin.error.title")
        )
      }
      return null
    }
    return descriptor
  }

  companion object {
    /**
     * A concurrent key set, so ids can be added and read from different threads; the getter hands
     * out this same mutable set.
     */
    private val availablePluginIds: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** The ids of the connector plugins that the plugin repository offers, preloaded at start. */
    @JvmStatic
    fun getAvailablePluginIds(): MutableSet<String> = availablePluginIds
  }
}
