// Stand-in for the IDE platform's PluginManagerCore: the installed plugins are those whose
// META-INF/plugin.xml was loaded at the start (PluginLoader) or installed since (PluginInstaller).
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId

object PluginManagerCore {
  @JvmStatic
  fun isPluginInstalled(id: PluginId): Boolean = findPlugin(id) != null

  @JvmStatic
  fun findPlugin(id: PluginId): IdeaPluginDescriptorImpl? = PluginLoader.loadedPlugins.firstOrNull { it.pluginId == id }

  @JvmStatic
  fun getPlugin(id: PluginId?): IdeaPluginDescriptorImpl? = id?.let { findPlugin(it) }

  @JvmStatic
  fun getPlugins(): Array<IdeaPluginDescriptor> = PluginLoader.loadedPlugins.toTypedArray()

  @JvmStatic
  fun getPluginSet(): PluginSet = PluginSet(PluginSet.ModuleGraph(PluginLoader.loadedPlugins.toList()))

  /** Every plugin that the repository offers is built for this build. */
  @JvmStatic
  fun isCompatible(descriptor: IdeaPluginDescriptor): Boolean = true

  /** This program runs from its build, never from the platform's sources. */
  @JvmStatic
  fun isRunningFromSources(): Boolean = false
}
