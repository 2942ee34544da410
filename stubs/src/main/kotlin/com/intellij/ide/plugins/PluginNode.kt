// Stand-in for the IDE platform's PluginNode: a plugin as a plugin repository offers it.
package com.intellij.ide.plugins

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.extensions.PluginId
import java.nio.file.Path

class PluginNode(
  private val id: PluginId,
  private val name: String,
  private val version: String?,
  val tags: List<String> = emptyList(),
  val downloadUrl: String? = null,
) : IdeaPluginDescriptor {
  override fun getPluginId(): PluginId = id
  override fun getName(): String = name
  override fun getVersion(): String? = version
  override fun getPluginClassLoader(): ClassLoader = PluginNode::class.java.classLoader

  /** Where the plugin is installed to. */
  override val pluginPath: Path get() = PathManager.getPluginsDir().resolve(id.idString)

  override fun toString(): String = "PluginNode(id=$id, version=$version)"
}
