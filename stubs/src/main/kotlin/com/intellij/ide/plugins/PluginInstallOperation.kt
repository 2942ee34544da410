// Stand-in for the IDE platform's PluginInstallOperation: downloads each plugin's jar from its repository
// into <plugins>/<id>/lib/<id>.jar; those become pending dynamic installs (PluginInstaller loads them).
package com.intellij.ide.plugins

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.Path

class PluginInstallOperation(
  private val pluginsToInstall: List<PluginNode>,
  private val customReposPlugins: Collection<IdeaPluginDescriptor>,
  private val pluginEnabler: PluginEnabler,
  private val indicator: ProgressIndicator,
) {
  private var allowInstallWithoutRestart = false

  var isSuccess: Boolean = false
    private set

  val pendingDynamicPluginInstalls: MutableList<PendingDynamicPluginInstall> = ArrayList()

  fun setAllowInstallWithoutRestart(allow: Boolean) {
    // The flag is stored but never read in this stub; the platform uses it to decide whether a
    // plugin may load without a restart.
    allowInstallWithoutRestart = allow
  }

  fun run() {
    isSuccess = pluginsToInstall.all { node ->
      runCatching { pendingDynamicPluginInstalls.add(PendingDynamicPluginInstall(download(node), node)) }
        .onFailure { Logger.getInstance(PluginInstallOperation::class.java).warn("Cannot download ${node.pluginId}", it) }
        .isSuccess
    }
  }

  private fun download(node: PluginNode): Path {
    indicator.text = "Downloading ${node.name ?: node.pluginId.idString}"
    val url = node.downloadUrl ?: error("No download URL for ${node.pluginId}")
    val target = PathManager.getPluginsDir().resolve(node.pluginId.idString).resolve("lib").resolve(node.pluginId.idString + ".jar")
    Files.createDirectories(target.parent)
    val response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofFile(target))
    check(response.statusCode() == 200) { "Plugin repository answered ${response.statusCode()} for $url" }
    return target
  }
}

data class PendingDynamicPluginInstall(val file: Path, val pluginDescriptor: IdeaPluginDescriptor)
