/*
 * Builds a promo banner about WSL projects. When native mode is already on, it shows a single line
 * of text. Otherwise the text differs between Gateway and other products, and outside Gateway two
 * action links invoke the constructor callbacks. A learn-more link logs a usage event and then
 * opens the browser. shouldShow lets callers keep the banner out of Rider and CLion.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.wm.impl.welcomeScreen.statistics.WslPromoPanelUsageCollector
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.InlineBannerBase
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.AnActionLink
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.PlatformUtils
import com.jetbrains.gateway.GatewayBundle

import java.awt.BorderLayout

class WslPromoPanel(
  private val switchToProjectsTab: () -> Unit,
  private val refreshRecentProjectsTab: () -> Unit
) : InlineBannerBase(EditorNotificationPanel.Status.Promo, gap, "") {
  init {
    isOpaque = false
    layout = BorderLayout(gap, gap)
    add(createComponent(), BorderLayout.CENTER)
  }

  private fun createComponent() = panel {
    // The setting is read once, when the content is built. The panel does not rebuild itself if
    // the mode changes later.
    if (WslProjectOpeningModeSettings.isNativeModeEnabled()) {
      row {
        text(GatewayBundle.message("wsl.promo.text.native.enabled"))
      }
    }
    else {
      row {
        if (PlatformUtils.isGateway()) {
          text(GatewayBundle.message("wsl.promo.text.v1"))
        }
        else {
          text(GatewayBundle.message("wsl.promo.text.v2"))
        }
      }
      row {
        if (!PlatformUtils.isGateway()) {
          // This link only calls refreshRecentProjectsTab; nothing in this panel changes the mode
          // itself.
          cell(AnActionLink(GatewayBundle.message("wsl.promo.enable.native.mode"), object : AnAction() {
            override fun actionPerformed(e: AnActionEvent) {
              refreshRecentProjectsTab()
            }
          }))
          cell(AnActionLink(GatewayBundle.message("wsl.promo.button.text"), object : AnAction() {
            override fun actionPerformed(e: AnActionEvent) {
              switchToProjectsTab()
            }
          }))
        }
        cell(ActionLink(GatewayBundle.message("toolbox.promo.learn.mote.link.title")) {
          // The click is logged before the browser opens, so it is counted even if opening fails.
          WslPromoPanelUsageCollector.logLearnMoreClick()
          BrowserUtil.browse(GatewayBundle.message("wsl.promo.learn.more.link"))
        })
      }
    }
  }.apply {
    // Non-opaque, like the banner itself, so the promo background shows through.
    isOpaque = false
  }

  companion object {
    fun shouldShow(): Boolean {
      // True in every product except Rider and CLion.
      return !PlatformUtils.isRider() && !PlatformUtils.isCLion()
    }
  }
}
