/*
 * Builds the connector screen inside a fresh wrapper on each getComponent call, logging a connect
 * click first. The wrapper is filled with a login component that gets two callbacks: one logs a
 * back click and resets the gateway UI, the other swaps the wrapper's content, so later screens
 * replace the login view in place.
 */
package com.intellij.spaceport.gateway.ui

import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.statistics.GatewayScreen
import com.intellij.spaceport.gateway.statistics.SpaceGatewayCounterCollector
import com.intellij.spaceport.ui.panel.SpaceComponentWrapper
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.api.GatewayUI
import javax.swing.JComponent
import libraries.coroutines.extra.Lifetime

class SpaceGatewayConnectorView(private val lifetime: Lifetime, private val context: AbstractSpaceGatewayContext) :
  GatewayConnectorView, AbstractSpaceGatewayContext by context {
  override fun getComponent(): JComponent {
    val wrapper = SpaceComponentWrapper()

    SpaceGatewayCounterCollector.CONNECT_CLICKED.log(GatewayScreen.REMOTE_DEVELOPMENT)

    // The wrapper is passed along so the login component's content callback can replace it later.
    wrapper.setContent(createLoginComponent(wrapper))

    return wrapper
  }

  private fun createLoginComponent(wrapper: SpaceComponentWrapper): JComponent {
    // The second callback casts its argument to JComponent, so any other Component throws
    // ClassCastException.
    return SpaceGatewayLoginComponent(lifetime,
                                      context,
                                      {
                                        // connectionService() resolves through delegation to the
                                        // wrapped context.
                                        SpaceGatewayCounterCollector.logBackClicked(connectionService())
                                        GatewayUI.getInstance().reset()
                                      },
                                      { wrapper.setContent(it as JComponent) })
  }
}
