// Stand-in for the IDE platform's PluginDownloader: a plugin to download, as its repository entry.
package com.intellij.openapi.updateSettings.impl

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginNode

class PluginDownloader private constructor(val descriptor: IdeaPluginDescriptor) {
  val pluginName: String get() = descriptor.name ?: descriptor.pluginId.idString

  fun toPluginNode(): PluginNode = descriptor as? PluginNode ?: PluginNode(descriptor.pluginId, descriptor.name ?: descriptor.pluginId.idString, descriptor.version)

  companion object {
    @JvmStatic
    fun createDownloader(descriptor: IdeaPluginDescriptor): PluginDownloader = PluginDownloader(descriptor)
  }
}
