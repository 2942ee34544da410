// Stand-in for the IDE platform's PluginInstaller: loads a downloaded plugin jar into the running program.
package com.intellij.ide.plugins

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import java.nio.file.Path

object PluginInstaller {
  @JvmStatic
  fun installAndLoadDynamicPlugin(file: Path, descriptor: IdeaPluginDescriptor): Boolean {
    if (PluginManagerCore.isPluginInstalled(descriptor.pluginId)) return true
    PluginLoader.loadPlugin(ApplicationManager.getApplication() as ApplicationImpl, file)
    return true
  }
}
