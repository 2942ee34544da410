// Stand-in for the IDE platform's PluginEnabler: plugins are never disabled here, so enabling has nothing to change.
package com.intellij.ide.plugins

interface PluginEnabler {
  fun enable(descriptors: Collection<IdeaPluginDescriptor>): Boolean = true

  companion object {
    @JvmField
    val HEADLESS: PluginEnabler = object : PluginEnabler {}

    @JvmStatic
    fun getInstance(): PluginEnabler = HEADLESS
  }
}
