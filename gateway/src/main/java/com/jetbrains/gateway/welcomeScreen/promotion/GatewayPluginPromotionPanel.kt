/*
 * Shows the plugin promotions on the welcome screen. A spinner appears first while a launched job
 * loads the promoted plugins, then the UI thread replaces it with a collapsible titled section of
 * tiles, or with nothing when the list is empty or loading fails. Each tile offers an install
 * link, which records a usage event and runs a modal install task, plus a documentation link that
 * also records an event. The install callback reports the outcome, resets the Gateway UI and may
 * offer a restart.
 */
package com.jetbrains.gateway.welcomeScreen.promotion

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.actionListener
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.impl.CollapsibleTitledSeparatorImpl
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.util.application
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.gateway.welcomeScreen.GatewayWelcomeScreenTiles
import com.jetbrains.gateway.welcomeScreen.providerIcon
import com.jetbrains.rd.framework.util.launch
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Font
import javax.swing.JLabel
import com.intellij.ide.IdeBundle
import com.intellij.ide.plugins.PluginEnabler
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.ide.plugins.PluginManagerMain
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.Task
import com.intellij.openapi.ui.Messages
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.statistics.GatewayUsagesCollector.PluginInstallationResult
import java.util.function.Consumer

class GatewayPluginPromotionPanel(lifetime: Lifetime) : BorderLayoutPanel() {
  /**
   * Holds the tiles; the separator toggles its visibility, and it is added to the panel only when
   * there is at least one promotion.
   */
  private val promotions = GatewayWelcomeScreenTiles()

  init {
    isOpaque = false
    val separator = CollapsibleTitledSeparatorImpl(GatewayBundle.message("install.plugin.big.title")).apply {
      titleFont = JBFont.h3().asBold()
      isExpanded = true
      border = JBUI.Borders.emptyBottom(20)
    }
    separator.onAction {
      promotions.isVisible = it
    }


    // Spinner shown until loading ends; removeAll clears it on both the success and the failure
    // path.
    addToCenter(JLabel(AnimatedIcon.Big()))
    // getPlugins is called from this launched job tied to the given lifetime, not directly from
    // the constructor.
    lifetime.launch {
      try {
        val d = GatewayPluginPromotionEP.getPlugins()
        // Swing changes run on the UI thread; ModalityState.any() lets this update run even while
        // a modal dialog is showing.
        application.invokeAndWait({
          removeAll()
          for (descriptor in d) {
            promotions.add(
              gatewayPluginPromotionComponent(descriptor)
            )
          }
          // With an empty list the panel stays blank, without the title separator.
          if (d.isNotEmpty()) {
            addToTop(separator)
            addToCenter(promotions)
          }
          revalidate()
          repaint()
        }, ModalityState.any())
      }
      catch (t: Throwable) {
        Logger.getInstance(GatewayPluginPromotionPanel::class.java).warn(t)
        application.invokeAndWait {
          removeAll()
          revalidate()
          repaint()
        }
      }
    }
  }

  private fun gatewayPluginPromotionComponent(descriptor: GatewayPluginPromotionDescriptor): DialogPanel =
    panel {
      // The right gap keeps neighbouring tiles apart.
      customize(UnscaledGaps(right = 16))

      row {
        panel {
          row {
            providerIcon(descriptor.icon)
              .align(AlignY.TOP)
            bottomGap(BottomGap.NONE)
          }
          align(AlignY.TOP)
        }
        panel {
          row {
            label(descriptor.name).applyToComponent { font = font.deriveFont(Font.BOLD) }
          }
          row {
            link(GatewayBundle.message("plugin.install")) {
              // The click is recorded before installation starts, so it counts even when the
              // install later fails.
              GatewayUsagesCollector.onPluginInstallClick(descriptor.pluginId.idString)
              installPlugin(descriptor)
            }
            // This listener only records a documentation click, in addition to whatever the link
            // itself does.
            cell(descriptor.createActionLink())
              .actionListener { _, _ ->
                GatewayUsagesCollector.onPluginDocumentationClick(descriptor.pluginId.idString)
              }
          }
        }
      }
    }
      .apply {
        isOpaque = false
      }
}

private fun installPlugin(ppd: GatewayPluginPromotionDescriptor) {
  // Modal task with no project that cannot be cancelled, since the last argument is false; the
  // title uses the promotion's display name, which may be the override.
  ProgressManager.getInstance().run(object : Task.Modal(null, IdeBundle.message("dialog.title.installing.plugin", ppd.name), false) {
    override fun run(indicator: ProgressIndicator) {
      val descriptor = ppd.pluginNode
      // Downloads and installs the single marketplace node taken from the descriptor; the callback
      // receives whether it succeeded.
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
                                               // The result is reported against the marketplace
                                               // node's plugin id.
                                               GatewayUsagesCollector.reportInstallPlugin(descriptor.pluginId, installationResult)


                                               // Runs after every attempt, whether it succeeded or
                                               // failed.
                                               GatewayUI.getInstance().resetEx()

                                               // Ask for restart if needed
                                               if (!success) {
                                                 if (PluginManagerConfigurable.showRestartDialog() == Messages.YES) {
                                                   ApplicationManagerEx.getApplicationEx().restart(true)
                                                 }
                                               }
                                             })
    }
  })
}
