/*
 * At application start-up, triggers the macOS local network alert service, then fetches
 * marketplace descriptors for the plugins that install-plugin connectors need and records their
 * IDs as available. The fetch runs in a background coroutine, but start-up blocks on it for up to
 * six seconds, and any failure or timeout is only logged.
 */
package com.jetbrains.gateway

import com.intellij.ide.ApplicationInitializedListener
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.rd.util.launchLongBackground
import com.intellij.ide.plugins.marketplace.MarketplaceRequests
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.macos.GatewayLocalNetworkAlertService
import com.jetbrains.gateway.thirdParty.InstallPluginConnectorBase
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.future.asCompletableFuture
import java.util.concurrent.TimeUnit

class GatewayApplicationInitializedListener : ApplicationInitializedListener {
  override fun componentsInitialized() {
    val log = Logger.getInstance(GatewayApplicationInitializedListener::class.java)

    GatewayLocalNetworkAlertService.getInstance().triggerMacOsLocalNetworkAlert()

    log.info("Preloading marketplace plugin list")

    // Batch-preload compatible descriptors for the plugins that install-plugin connectors need
    try {
      Lifetime.eternal.launchLongBackground {
        // Plugin IDs repeated across connectors collapse in the set, so each one is requested only
        // once.
        val neededPlugins = GatewayConnector.getConnectors(true)
          .filterIsInstance<InstallPluginConnectorBase>()
          .map { PluginId.getId(it.pluginId) }
          .toSet()

        // Descriptors tagged Early-bird are dropped before their IDs are added.
        InstallPluginConnectorBase.getAvailablePluginIds().addAll(
          MarketplaceRequests.loadLastCompatiblePluginDescriptors(neededPlugins)
            .filter { !it.tags.contains("Early-bird") }
            .map { it.pluginId.idString })

        log.info("Preloading complete")
      }.asCompletableFuture().get(6, TimeUnit.SECONDS) // Network access, wait up to 6 seconds
    } catch (t: Throwable) {
      // Catching Throwable lets start-up continue after a timeout or network error.
      log.warn("Failed to load plugin descriptors: ${t.message}")
    }
  }
}
