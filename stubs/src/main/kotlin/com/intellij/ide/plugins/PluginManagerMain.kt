// Stand-in for the IDE platform's PluginManagerMain: downloads and installs plugins in the calling
// thread, then tells the consumer on the event thread (in the given modality) whether all of them were installed.
package com.intellij.ide.plugins

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.progress.EmptyProgressIndicator
import java.util.function.Consumer

object PluginManagerMain {
  @JvmStatic
  fun downloadPlugins(plugins: List<PluginNode>, customPlugins: Collection<PluginNode>, allowInstallWithoutRestart: Boolean,
                      listener: Any?, pluginEnabler: PluginEnabler, modalityState: ModalityState, function: Consumer<Boolean>?): Boolean {
    val operation = PluginInstallOperation(plugins, customPlugins, pluginEnabler, EmptyProgressIndicator())
    operation.setAllowInstallWithoutRestart(allowInstallWithoutRestart)
    operation.run()
    val success = operation.isSuccess && operation.pendingDynamicPluginInstalls.all { (file, plugin) ->
      PluginInstaller.installAndLoadDynamicPlugin(file, plugin)
    }
    ApplicationManager.getApplication().invokeLater({ function?.accept(success) }, modalityState)
    return success
  }

  @JvmStatic
  fun downloadPluginsModal(plugins: List<PluginNode>, customPlugins: Collection<PluginNode>, allowInstallWithoutRestart: Boolean,
                           listener: Any?, pluginEnabler: PluginEnabler, modalityState: ModalityState, function: Consumer<Boolean>?): Boolean =
    downloadPlugins(plugins, customPlugins, allowInstallWithoutRestart, listener, pluginEnabler, modalityState, function)

  /** Offers to enable disabled plugins that depend on the installed ones: plugins are never disabled here. */
  @JvmStatic
  fun suggestToEnableInstalledDependantPlugins(pluginEnabler: PluginEnabler, list: List<IdeaPluginDescriptor>): Boolean = false
}
