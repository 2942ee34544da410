/*
 * Builds the empty state shown on the welcome screen tab before log-in: a bold heading, then a
 * centered block with an icon, a description, an explore link and a log-in button. Text, icon and
 * explore URL come from the delegated context; the button simply calls the supplied callback. The
 * whole DSL panel sits in the center of this border layout on the welcome screen's background.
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

internal class SpaceGatewayWelcomeScreenTabEmptyComponent(
  context: AbstractSpaceGatewayContext,
  onLogInAction: () -> Unit,
) : BorderLayoutPanel(), AbstractSpaceGatewayContext by context {

  init {
    addToCenter(
      panel {
        // Heading panel is inset 20 from the top and 24 from the left.
        panel {
          row {
            label(bundle().message("welcome.screen.tab.empty.state.title")).applyToComponent {
              font = JBFont.h3().asBold()
            }
          }
        }.customize(UnscaledGaps(20, 24, 0, 0))

        // Centered block is inset 137 from the top and 150 on each side.
        panel {
          row { icon(icon64()).align(AlignX.CENTER) }
          row {
            label(bundle().message("welcome.screen.tab.empty.state.description")).align(AlignX.CENTER).customize(UnscaledGaps())
          }
          row {
            browserLink(bundle().message("space.promo.explore.space.button"), getExploreUrl(SpaceGatewayExplorePlace.MAIN_SPACE))
              .align(AlignX.CENTER)
              .applyToComponent {
                // Adds statistics logging to the link's click, tagged with the Space welcome
                // screen.
                addActionListener {
                  SpaceGatewayCounterCollector.EXPLORE_CLICKED.log(GatewayScreen.SPACE_WELCOME)
                }
              }
          }.bottomGap(BottomGap.MEDIUM)
          row {
            button(bundle().message("welcome.screen.tab.empty.state.log.in.button")) { onLogInAction() }.align(AlignX.CENTER).applyToComponent {
              // Lets the panel background show around the button, while the default style key
              // draws it as the primary button.
              isOpaque = false
              putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, true)
            }
          }.topGap(TopGap.MEDIUM)
        }.customize(UnscaledGaps(137, 150, 0, 150))
      }.apply {
        background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
        border = BorderFactory.createEmptyBorder()
      })
  }
}
