// Stand-in for the IDE platform's RepositoryHelper: reads the plugin list of a custom plugin repository
// (the format of the stand-in plugin server: <host>/plugins/ lists ids, <host>/plugins/<id>.properties describes one).
package com.intellij.ide.plugins

import com.intellij.ide.plugins.marketplace.MarketplaceRequests
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.BuildNumber

object RepositoryHelper {
  @JvmStatic
  fun loadPlugins(repositoryUrl: String?, build: BuildNumber?, indicator: ProgressIndicator?): List<PluginNode> {
    val host = repositoryUrl ?: return emptyList()
    // Unlike the platform, build is ignored, so every listed plugin is offered.
    return MarketplaceRequests.listPluginIds(host).mapNotNull { MarketplaceRequests.loadPlugin(host, PluginId.getId(it)) }
  }
}
