// Stand-in for the IDE platform's PluginDownloader: a plugin to download, as its repository entry; it is
// downloaded by PluginInstallOperation and loaded into the running program by PluginInstaller.
package com.intellij.openapi.updateSettings.impl

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PendingDynamicPluginInstall
import com.intellij.ide.plugins.PluginEnabler
import com.intellij.ide.plugins.PluginInstallOperation
import com.intellij.ide.plugins.PluginInstaller
import com.intellij.ide.plugins.PluginNode
import com.intellij.openapi.progress.ProgressIndicator
import javax.swing.JComponent

class PluginDownloader private constructor(val descriptor: IdeaPluginDescriptor) {
  private var downloaded: PendingDynamicPluginInstall? = null

  val pluginName: String get() = descriptor.name ?: descriptor.pluginId.idString

  fun toPluginNode(): PluginNode = descriptor as? PluginNode ?: PluginNode(descriptor.pluginId, descriptor.name ?: descriptor.pluginId.idString, descriptor.version)

  /** Downloads the plugin; false when it cannot be downloaded. */
  fun prepareToInstall(indicator: ProgressIndicator): Boolean {
    val operation = PluginInstallOperation(listOf(toPluginNode()), emptyList(), PluginEnabler.HEADLESS, indicator)
    operation.run()
    downloaded = operation.pendingDynamicPluginInstalls.firstOrNull()
    return operation.isSuccess
  }

  /** Loads the downloaded plugin into the running program; false when it needs a restart (nothing downloaded). */
  fun installDynamically(ownerComponent: JComponent?): Boolean =
    downloaded?.let { PluginInstaller.installAndLoadDynamicPlugin(it.file, it.pluginDescriptor) } ?: false

  companion object {
    @JvmStatic
    fun createDownloader(descriptor: IdeaPluginDescriptor): PluginDownloader = PluginDownloader(descriptor)
  }
}
