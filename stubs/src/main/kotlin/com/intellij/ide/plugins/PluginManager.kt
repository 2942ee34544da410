// Stand-in for the IDE platform's PluginManager: the loaded plugin a class belongs to (the one whose
// plugin.xml sits on the class's classpath root).
package com.intellij.ide.plugins

import com.intellij.ide.plugins.PluginLoader
import com.intellij.openapi.extensions.PluginDescriptor

object PluginManager {
  @JvmStatic
  fun getPluginByClass(aClass: Class<*>): PluginDescriptor? {
    val root = aClass.protectionDomain?.codeSource?.location?.toString() ?: return null
    return PluginLoader.loadedPlugins.firstOrNull { it.url.toString().startsWith(root) || it.url.toString().startsWith("jar:$root") }
  }
}
