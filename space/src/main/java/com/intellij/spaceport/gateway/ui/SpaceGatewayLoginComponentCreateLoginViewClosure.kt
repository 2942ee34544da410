/*
 * Builds the Space login view inside a UI DSL panel: a first row, a promo text block with an
 * explore link, a second row and a banner. It then starts a UI coroutine on the login view
 * lifetime that passes each connection status to a collector holding the promo panel and the
 * banner row.
 */
package com.intellij.spaceport.gateway.ui

import com.intellij.spaceport.gateway.launchOnUi
import com.intellij.spaceport.gateway.statistics.GatewayScreen
import com.intellij.spaceport.gateway.statistics.SpaceGatewayCounterCollector
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Panel
import libraries.coroutines.extra.Lifetime

/**
 * Implements the (Panel) -> Unit function type, so an instance can be passed wherever a panel
 * builder lambda is expected.
 */
internal class SpaceGatewayLoginComponentCreateLoginViewClosure(
  private val loginViewLifetime: Lifetime,
  private val loginComponent: SpaceGatewayLoginComponent,
) : (Panel) -> Unit {
  override fun invoke(loginPanel: Panel) {
    loginPanel.apply {
      row(init = SpaceGatewayLoginComponentCreateLoginViewClosure1x1(loginComponent)).bottomGap(BottomGap.MEDIUM)

      val promoTextPanel = panel {
        row {
          text(loginComponent.bundle().message("space.promo.text.full"))
        }
        row {
          browserLink(loginComponent.bundle().message("space.promo.explore.space.button"), getExploreUrl(SpaceGatewayExplorePlace.LOGIN))
            .applyToComponent {
              isFocusPainted = false
              // Each click logs an explore event for the Space login screen.
              addActionListener {
                SpaceGatewayCounterCollector.EXPLORE_CLICKED.log(GatewayScreen.SPACE_LOGIN)
              }
            }
        }
      }

      row(init = SpaceGatewayLoginComponentCreateLoginViewClosure1x2(loginViewLifetime, loginComponent)).bottomGap(BottomGap.MEDIUM)

      // Kept in a val so the status collector below can reach this row after the panel is built.
      val bannerRow = row {
        cell(bigPromoBanner())
      }

      // Updates the promo text and banner whenever the connection status changes
      loginViewLifetime.launchOnUi {
        loginComponent.connectionService().connectionStatus.collect(
          SpaceGatewayLoginComponentCreateLoginViewClosure1x3x1(promoTextPanel, bannerRow))
      }
    }
  }
}
