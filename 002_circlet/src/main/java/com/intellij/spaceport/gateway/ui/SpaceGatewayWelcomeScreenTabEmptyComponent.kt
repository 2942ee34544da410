/*
 * Builds the empty state of the welcome screen tab: a bold title, then a centered block with the
 * context's large icon, a description, an explore link and a log-in button. All texts come from
 * the delegated context's bundle. The button only calls onLogInAction, so the caller owns the
 * login flow.
 */
package com.intellij.spaceport.gateway.ui

import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.statistics.GatewayScreen
import com.intellij.spaceport.gateway.statistics.SpaceGatewayCounterCollector
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.BorderFactory

class SpaceGatewayWelcomeScreenTabEmptyComponent(
  context: AbstractSpaceGatewayContext,
  onLogInAction: () -> Unit,
) : BorderLayoutPanel(), AbstractSpaceGatewayContext by context {
  init {
    val center = panel {
      panel {
        row {
          label(bundle().message("welcome.screen.tab.empty.state.title"))
            .applyToComponent {
              font = JBFont.h3().asBold()
            }
        }
      }.customize(UnscaledGaps(20, 24, 0, 0))
      panel {
        row {
          icon(icon64()).align(AlignX.CENTER)
        }
        row {
          label(bundle().message("welcome.screen.tab.empty.state.description"))
            .align(AlignX.CENTER)
            .customize(UnscaledGaps())
        }
        row {
          browserLink(bundle().message("space.promo.explore.space.button"), SpaceGatewayExplorePlace.MAIN_SPACE.getExploreUrl())
            .align(AlignX.CENTER)
            .applyToComponent {
              // Link clicks are also counted in usage statistics, tagged with the welcome screen.
              addActionListener { SpaceGatewayCounterCollector.EXPLORE_CLICKED.log(GatewayScreen.SPACE_WELCOME) }
            }
        }.bottomGap(BottomGap.MEDIUM)
        row {
          button(bundle().message("welcome.screen.tab.empty.state.log.in.button")) {
            onLogInAction()
          }.align(AlignX.CENTER)
            .applyToComponent {
              isOpaque = false
              // Marks the button as the default-styled one in the Darcula look.
              putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, true)
            }
        }.topGap(TopGap.MEDIUM)
      }.customize(UnscaledGaps(137, 150, 0, 150))
    }
    center.background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
    center.border = BorderFactory.createEmptyBorder()

    addToCenter(center)
  }
}
