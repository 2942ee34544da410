// Stand-in for the IDE platform's PluginManagementPolicy: no policy restricts plugin installation.
package com.intellij.ide.plugins

interface PluginManagementPolicy {
  fun canInstallPlugin(descriptor: IdeaPluginDescriptor?): Boolean = true

  companion object {
    private val instance = object : PluginManagementPolicy {}

    @JvmStatic
    fun getInstance(): PluginManagementPolicy = instance
  }
}
