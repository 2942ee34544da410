// Stand-in for the IDE platform's plugin repository client: the repository is the URL of the
// idea.plugins.host property (the stand-in plugin server, remotedev.standin.pluginserver.PluginServer);
// without one the repository cannot be reached (IOException). GET <host>/plugins/ lists the plugin ids,
// GET <host>/plugins/<id>.properties answers name=, version= and tags=, <host>/plugins/<id>.jar is the plugin.
package com.intellij.ide.plugins.marketplace

import com.intellij.ide.plugins.PluginNode
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.ProgressIndicator
import java.io.IOException
import java.io.StringReader
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.Properties

class MarketplaceRequests {
  companion object {
    private val theInstance = MarketplaceRequests()

    @JvmStatic fun getInstance(): MarketplaceRequests = theInstance

    private fun host(): String = System.getProperty("idea.plugins.host") ?: throw IOException("Plugin repository is not reachable")

    /** The repository's plugins of [ids]; an unreachable repository gives none (or throws with [throwExceptions]). */
    @JvmStatic
    @JvmOverloads
    fun loadLastCompatiblePluginDescriptors(ids: Set<PluginId>, buildNumber: com.intellij.openapi.util.BuildNumber? = null,
                                            throwExceptions: Boolean = false): List<PluginNode> =
      try {
        // buildNumber is never used, so whatever version the repository lists is taken; the
        // platform asks for the update compatible with the build.
        ids.mapNotNull { theInstance.getLastCompatiblePluginUpdate(it) }
      }
      catch (e: IOException) {
        if (throwExceptions) throw e
        com.intellij.openapi.diagnostic.Logger.getInstance(MarketplaceRequests::class.java).warn("Cannot load plugin descriptors: ${e.message}")
        emptyList()
      }

    private fun get(url: String): HttpResponse<String> =
      HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString())

    /** The plugin ids that the repository at [host] offers. */
    fun listPluginIds(host: String): List<String> {
      val response = get("${host.trimEnd('/')}/plugins/")
      if (response.statusCode() != 200) throw IOException("Plugin repository answered ${response.statusCode()}")
      return response.body().lines().map { it.trim() }.filter { it.isNotEmpty() }
    }

    /** The plugin [id] as the repository at [host] describes it, null when it has no such plugin. */
    fun loadPlugin(host: String, id: PluginId): PluginNode? {
      val base = "${host.trimEnd('/')}/plugins/${id.idString}"
      val response = get("$base.properties")
      if (response.statusCode() == 404) return null
      if (response.statusCode() != 200) throw IOException("Plugin repository answered ${response.statusCode()}")
      val properties = Properties().apply { load(StringReader(response.body())) }
      return PluginNode(id, properties.getProperty("name") ?: id.idString, properties.getProperty("version"),
                        properties.getProperty("tags", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }, "$base.jar")
    }
  }

  fun getLastCompatiblePluginUpdate(id: PluginId, indicator: ProgressIndicator? = null): PluginNode? = loadPlugin(host(), id)

  fun getMarketplacePlugins(indicator: ProgressIndicator?): Set<PluginId> = listPluginIds(host()).map { PluginId.getId(it) }.toSet()
}
