// Stand-in for the IDE platform's plugin repository client: the repository is the URL of the
// idea.plugins.host property (the stand-in plugin server); without one the repository cannot be
// reached (IOException). GET <host>/plugins/<id>.properties answers name= and version=.
package com.intellij.ide.plugins.marketplace

import com.intellij.openapi.extensions.PluginId
import java.io.IOException
import java.io.StringReader
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.Properties

/** A plugin as the repository describes it. */
class PluginNode(val pluginId: PluginId, val name: String?, val version: String?)

class MarketplaceRequests {
  companion object {
    private val theInstance = MarketplaceRequests()

    @JvmStatic fun getInstance(): MarketplaceRequests = theInstance

    private fun host(): String = System.getProperty("idea.plugins.host") ?: throw IOException("Plugin repository is not reachable")

    @JvmStatic
    fun loadLastCompatiblePluginDescriptors(ids: Set<PluginId>): List<PluginNode> = ids.mapNotNull { theInstance.getLastCompatiblePluginUpdate(it) }
  }

  fun getLastCompatiblePluginUpdate(id: PluginId, indicator: com.intellij.openapi.progress.ProgressIndicator? = null): PluginNode? {
    val response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("${host().trimEnd('/')}/plugins/${id.idString}.properties")).build(),
                                                  HttpResponse.BodyHandlers.ofString())
    if (response.statusCode() == 404) return null
    if (response.statusCode() != 200) throw IOException("Plugin repository answered ${response.statusCode()}")
    val properties = Properties().apply { load(StringReader(response.body())) }
    return PluginNode(id, properties.getProperty("name"), properties.getProperty("version"))
  }
}
