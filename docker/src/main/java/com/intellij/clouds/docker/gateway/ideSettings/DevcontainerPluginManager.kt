/*
 * Installs plugins by ID from the Marketplace when they are not already loaded. setupPlugins walks
 * the ID list and calls installPlugin only for IDs with no loaded plugin. createDownloader fetches
 * the last compatible update and prepares the download on the calling thread. The dynamic install
 * is then handed to runInEdt, so it may finish after setupPlugins returns.
 */
package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.plugins.marketplace.MarketplaceRequests
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.DumbProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.updateSettings.impl.PluginDownloader

class DevcontainerPluginManager(private val pluginIds: List<String>) {

  fun setupPlugins() {
    pluginIds.forEach { pluginIdString ->
      log.info("Processing plugin $pluginIdString")
      // An already registered PluginId is reused, otherwise one is created, so unknown IDs still
      // reach the Marketplace lookup.
      val pluginId = PluginId.findId(pluginIdString) ?: PluginId.getId(pluginIdString)
      val loadedPluginDescriptor = PluginManagerCore.findPlugin(pluginId)
      if (loadedPluginDescriptor == null) {
        installPlugin(pluginId)
      }
    }
  }

  private fun installPlugin(pluginId: PluginId) {
    log.info("Installing plugin $pluginId")
    val indicator = DumbProgressIndicator.INSTANCE
    val downloader = createDownloader(pluginId, indicator)
    if (downloader != null) {
      runInEdt {
        // A false result means the plugin could not be loaded without a restart, and this is only
        // logged.
        if (downloader.installDynamically(null)) {
          log.info("Installed $pluginId")
        }
        else {
          log.info("Plugin $pluginId requires IDE restart")
        }
      }
    }
  }

  private fun createDownloader(pluginId: PluginId, indicator: ProgressIndicator): PluginDownloader? {
    val descriptor = MarketplaceRequests.getInstance().getLastCompatiblePluginUpdate(pluginId, indicator = indicator)
    if (descriptor != null) {
      val downloader = PluginDownloader.createDownloader(descriptor)
      // When preparation fails, this returns null without logging. Only a missing Marketplace
      // entry is logged as an error.
      if (downloader.prepareToInstall(indicator)) {
        return downloader
      }
    }
    else {
      log.error("No compatible plugin found for ${pluginId.idString}")
    }
    return null
  }

  companion object {
    private val log = Logger.getInstance(DevcontainerPluginManager::class.java)
  }
}
