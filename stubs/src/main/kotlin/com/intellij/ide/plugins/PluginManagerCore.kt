// Stand-in for the IDE platform's PluginManagerCore: the installed plugins are those whose
// META-INF/plugin.xml was loaded at the start (PluginLoader).
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginDescriptor
import com.intellij.openapi.extensions.PluginId

object PluginManagerCore {
  @JvmStatic
  fun isPluginInstalled(id: PluginId): Boolean = findPlugin(id) != null

  @JvmStatic
  fun findPlugin(id: PluginId): PluginDescriptor? = PluginLoader.loadedPlugins.firstOrNull { it.pluginId == id }

  @JvmStatic
  fun getPlugin(id: PluginId?): PluginDescriptor? = id?.let { findPlugin(it) }

  /** This program runs from its build, never from the platform's sources. */
  @JvmStatic
  fun isRunningFromSources(): Boolean = false
}
