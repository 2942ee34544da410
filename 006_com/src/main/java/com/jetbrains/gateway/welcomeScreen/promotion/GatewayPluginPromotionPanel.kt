package com.jetbrains.gateway.welcomeScreen.promotion

import com.intellij.ide.IdeBundle
import com.intellij.ide.plugins.PluginEnabler
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.ide.plugins.PluginManagerMain
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.Task
import com.intellij.openapi.ui.Messages
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.gateway.statistics.GatewayUsagesCollector.PluginInstallationResult
import java.util.function.Consumer

/**
 * Installs a promoted plugin under a modal, non-cancellable progress dialog, then reports the
 * result and refreshes the Gateway UI.
 */
private fun installPlugin(ppd: GatewayPluginPromotionDescriptor) {
  ProgressManager.getInstance().run(object : Task.Modal(null, IdeBundle.message("dialog.title.installing.plugin", ppd.name), false) {
    override fun run(indicator: ProgressIndicator) {
      val descriptor = ppd.pluginNode
      // Only ppd.pluginNode is downloaded, and the empty list passes no further plugins.
      PluginManagerMain.downloadPluginsModal(listOf(descriptor),
                                             emptyList(),
                                             true,
                                             null,
                                             PluginEnabler.getInstance(),
                                             ModalityState.defaultModalityState(),
                                             Consumer<Boolean> { success ->
                                               val installationResult = if (success)
                                                 PluginInstallationResult.Success
                                               else
                                                 PluginInstallationResult.Error
                                               // Reported on both outcomes, before any restart can
                                               // end the session.
                                               GatewayUsagesCollector.reportInstallPlugin(descriptor.pluginId, installationResult)


                                               // Reset on both outcomes, so the UI reflects the
                                               // result whether the install worked or not.
                                               GatewayUI.getInstance().resetEx()

                                               // Ask for restart if needed
                                               if (!success) {
                                                 // The restart prompt only shows when success is
                                                 // false; a YES answer restarts the application.
                                                 if (PluginManagerConfigurable.showRestartDialog() == Messages.YES) {
                                                   ApplicationManagerEx.getApplicationEx().restart(true)
                                                 }
                                               }
                                             })
    }
  })
}
