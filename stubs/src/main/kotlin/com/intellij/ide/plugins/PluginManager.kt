// Stand-in for the IDE platform's PluginManager: finds installed plugins (all installed plugins are enabled)
// and the loaded plugin a class belongs to (the one whose plugin.xml sits on the class's classpath root).
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId

class PluginManager {
  fun findEnabledPlugin(id: PluginId): IdeaPluginDescriptorImpl? = PluginManagerCore.findPlugin(id)

  companion object {
    private val instance = PluginManager()

    @JvmStatic
    fun getInstance(): PluginManager = instance

    @JvmStatic
    fun getPluginByClass(aClass: Class<*>): IdeaPluginDescriptorImpl? {
      val root = aClass.protectionDomain?.codeSource?.location?.toString() ?: return null
      return PluginLoader.loadedPlugins.firstOrNull { it.url.toString().startsWith(root) || it.url.toString().startsWith("jar:$root") }
    }
  }
}
