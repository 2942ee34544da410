/*
 * Collects the plugins to promote on the welcome screen from one extension point and attaches link
 * actions declared through a second extension point, matched by plugin id. Each candidate is
 * checked against installed plugins and the marketplace before it becomes a descriptor for
 * display.
 */
package com.jetbrains.gateway.welcomeScreen.promotion

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.plugins.marketplace.MarketplaceRequests
import com.intellij.ide.plugins.newui.PluginLogo
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.PluginId
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.thirdParty.OpenLinkAction

object GatewayPluginPromotionEP {
  private val EP_NAME =
    ExtensionPointName.create<GatewayPluginPromotionEPDescriptor>("com.jetbrains.gatewayPluginPromotion")

  private val LINKS_EP_NAME =
    ExtensionPointName.create<GatewayPluginPromotionLinkEPDescriptor>("com.jetbrains.gatewayPluginPromotionLink")

  /**
   * Makes one marketplace request per uninstalled candidate, hence the background-thread
   * requirement; candidates with no compatible update are dropped, so the result can be shorter
   * than the extension list.
   */
  @RequiresBackgroundThread
  fun getPlugins(): List<GatewayPluginPromotionDescriptor> {
    return EP_NAME.extensionList
      .asSequence()
      .filter {
        !PluginManagerCore.isPluginInstalled(PluginId.getId(it.pluginId))
      }
      .mapNotNull {
        val pluginNode =
          MarketplaceRequests.getInstance().getLastCompatiblePluginUpdate(PluginId.getId(it.pluginId)) ?: return@mapNotNull null
        pluginNode to it
      }
      // Skip plugins tagged as 'Early-bird'.
      .filter { "Early-bird" !in it.first.tags }
      .map {
        GatewayPluginPromotionDescriptor(
          it.first,
          it.first.pluginId,
          it.second.nameOverride ?: it.first.name,
          PluginLogo.getIcon(it.first, false, false, false),
          it.second.statId,
          LINKS_EP_NAME.extensionList.filter { descriptor ->
            descriptor.pluginId == it.second.pluginId
          }.map { descriptor ->
            OpenLinkAction(GatewayBundle.message(descriptor.titleKey) ?: descriptor.title, descriptor.link)
          },
          it.second.moreLink,
          it.second.actionId
        )
      }.toList()
  }
}
