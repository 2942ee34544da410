/*
 * Modal task that finds a compatible build of one connection plugin, enables it and installs it,
 * then reports any problem in a warning dialog. run collects candidate descriptors from the
 * marketplace plus locally installed disabled plugins, keeps those whose id is pluginId, and turns
 * them into downloaders. Only enabled descriptors are installed through PluginInstallOperation,
 * and dynamic loading is deferred to the UI thread. run only records errorMessage; onFinished,
 * which the task framework calls after run, shows it.
 */
package com.jetbrains.gateway.plugins

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginEnabler
import com.intellij.ide.plugins.PluginInstallOperation
import com.intellij.ide.plugins.PluginInstaller
import com.intellij.ide.plugins.PluginManagementPolicy
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.plugins.PluginManagerMain
import com.intellij.ide.plugins.PluginNode
import com.intellij.ide.plugins.marketplace.MarketplaceRequests
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.updateSettings.impl.PluginDownloader
import com.jetbrains.gateway.GatewayBundle
import org.jetbrains.annotations.Nls

internal class DownloadAndInstallConnectionPluginTask(
  @Nls title: String,
  canBeCancelled: Boolean,
  private val pluginProviderName: String,
  private val pluginId: PluginId) : Task.Modal(null, title, canBeCancelled) {

  /**
   * Set by run on failure and read by onFinished; null means there is nothing to report.
   */
  private var errorMessage: String? = null

  override fun run(indicator: ProgressIndicator) {
    val pluginIds = setOf(pluginId)
    // A LinkedHashSet keeps insertion order, so marketplace downloaders come before those for
    // local plugins.
    val pluginDownloaders = LinkedHashSet<PluginDownloader>()

    // Load the latest compatible plugins
    val latestCompatiblePlugins = ArrayList<IdeaPluginDescriptor>(MarketplaceRequests.loadLastCompatiblePluginDescriptors(pluginIds))

    // Add disabled compatible plugins
    PluginManagerCore.getPlugins().forEach { plugin ->
      if (!plugin.isEnabled && PluginManagerCore.isCompatible(plugin) && PluginManagementPolicy.getInstance().canInstallPlugin(plugin)) {
        latestCompatiblePlugins.add(plugin)
      }
    }

    // Both a marketplace copy and a local disabled copy of pluginId can pass this filter.
    latestCompatiblePlugins.filter {
      pluginIds.contains(it.pluginId)
    }.forEach { plugin ->
      val pluginDownloader = PluginDownloader.createDownloader(plugin)
      pluginDownloaders.add(pluginDownloader)
    }

    if (pluginDownloaders.isNotEmpty()) {
      val allPluginDescriptorsToInstall: MutableList<IdeaPluginDescriptor> = ArrayList()
      val pluginNodesToInstall: MutableList<PluginNode> = ArrayList()

      pluginDownloaders.forEach { downloader ->
        val descriptor = downloader.descriptor
        allPluginDescriptorsToInstall.add(descriptor)
        // A descriptor that is not enabled is still passed to enable below but is not installed.
        if (descriptor.isEnabled) {
          pluginNodesToInstall.add(downloader.toPluginNode())
        }
      }

      PluginManagerMain.suggestToEnableInstalledDependantPlugins(PluginEnabler.HEADLESS, pluginNodesToInstall)
      PluginEnabler.HEADLESS.enable(allPluginDescriptorsToInstall)

      if (pluginNodesToInstall.isNotEmpty()) {
        // Nothing is passed for uninstall, and the task's indicator is used for progress.
        val pluginInstallOperation = PluginInstallOperation(pluginNodesToInstall, emptyList<IdeaPluginDescriptor>(), PluginEnabler.HEADLESS, indicator)
        pluginInstallOperation.setAllowInstallWithoutRestart(true)
        pluginInstallOperation.run()

        if (pluginInstallOperation.isSuccess) {
          // Installing and loading the dynamic plugins is posted to the UI thread with the default
          // modality instead of running on the background thread.
          invokeLater(ModalityState.defaultModalityState()) {
            pluginInstallOperation.pendingDynamicPluginInstalls.forEach { (file, plugin) ->
              PluginInstaller.installAndLoadDynamicPlugin(file, plugin)
            }
          }
        }
        else {
          errorMessage = GatewayBundle.message("protocol.connection.provider.installation.failed", pluginProviderName)
          log.warn(
            "Couldn't install the following plugins:\n${
              pluginDownloaders.joinToString { node -> node.pluginName }
            }")
        }
      }
    }
    else {
      // No downloader means neither the marketplace nor the disabled local plugins offered a match
      // for pluginId.
      errorMessage = GatewayBundle.message("protocol.connection.provider.not.compatible", pluginProviderName)
    }
  }

  override fun onFinished() {
    super.onFinished()
    // Shows the stored message, if any, as a warning after the task ends.
    errorMessage?.let {
      Messages.showWarningDialog(it, GatewayBundle.message("protocol.connection.provider.installation.problem.title"))
    }
  }

  companion object {
    private val log = Logger.getInstance(DownloadAndInstallConnectionPluginTask::class.java)
  }
}
