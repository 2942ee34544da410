// Stand-in for the IDE platform's PluginManager: finds installed plugins (all installed plugins are enabled).
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId

class PluginManager {
  fun findEnabledPlugin(id: PluginId): IdeaPluginDescriptorImpl? = PluginManagerCore.findPlugin(id)

  companion object {
    private val instance = PluginManager()

    @JvmStatic
    fun getInstance(): PluginManager = instance
  }
}
