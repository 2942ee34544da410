/*
 * Builds the Space login panel for the Gateway UI. A center placeholder shows either a login view
 * or a connected view, depending on the latest connection status. An optional back-button row sits
 * below it. The status flow is collected on the UI within the component's lifetime. Each swap
 * builds a new view with its own lifetime, taken from one SequentialLifetimes sequence.
 */
package com.intellij.spaceport.gateway.ui

import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.launchOnUi
import com.intellij.spaceport.gateway.SpaceGatewayConnectionStatus
import com.intellij.ui.components.panels.VerticalLayout
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Placeholder
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import java.awt.Component
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel
import libraries.coroutines.extra.Lifetime
import runtime.reactive.SequentialLifetimes

/**
 * Context members such as connectionService(), bundle(), icon16() and navigation are delegated to
 * context, so the login-view closures can call them through this component.
 */
class SpaceGatewayLoginComponent(
  private val lifetime: Lifetime,
  internal val context: AbstractSpaceGatewayContext,
  backCallback: (() -> Unit)?,
  private val setContentCallback: (Component) -> Unit
) : BorderLayoutPanel(), AbstractSpaceGatewayContext by context {
  init {
    isOpaque = false

    lateinit var contentPlaceholder: Placeholder

    val center = panel {
      row {
        contentPlaceholder = placeholder().align(Align.FILL)
      }.resizableRow()
      val stateLifetimes = SequentialLifetimes(lifetime)
      // A login view is installed before any status arrives, so the placeholder is never empty; it
      // takes the first lifetime from the same sequence the collector uses afterwards.
      contentPlaceholder.component = createLoginView(stateLifetimes.next())

      // Swap the placeholder content whenever the connection status changes
      lifetime.launchOnUi {
        connectionService().connectionStatus.collect { connectionStatus ->
          val stateLifetime = stateLifetimes.next()
          // Only Connected yields the connected view, built from connectionStatus.api.space. Any
          // other status, including Connecting, gets a fresh login view.
          contentPlaceholder.component = when (connectionStatus) {
            is SpaceGatewayConnectionStatus.Connected -> createConnectedState(stateLifetime, connectionStatus.api.space)
            else -> createLoginView(stateLifetime)
          }
        }
      }
    }.apply {
      isOpaque = false
    }

    // When backCallback is null, no bottom row is built and nothing is added to the bottom.
    val bottom = backCallback?.let { callback ->
      JPanel(VerticalLayout(0)).apply {
        isOpaque = false

        val backButton = JButton(GatewayBundle.message("multistagePanel.backButton")).apply {
          isOpaque = false
          addActionListener { callback() }
        }

        val backButtonPanel = BorderLayoutPanel().apply {
          isOpaque = false
          border = JBUI.Borders.empty(6, 24, 6, 0)
          addToLeft(backButton)
        }

        add(SpaceGatewayLoginComponents.separator())
        add(backButtonPanel)
      }
    }

    addToCenter(center)
    bottom?.let { addToBottom(it) }
  }

  internal fun createLoginView(loginViewLifetime: Lifetime): JComponent =
    panel(SpaceGatewayLoginComponentCreateLoginViewClosure(loginViewLifetime, this)).apply {
      border = JBUI.Borders.empty(21, 24)
      isOpaque = false
    }

  internal fun createConnectedState(
    viewLifetime: Lifetime,
    space: Workspace,
  ) = SpaceGatewayLoggedComponentFactory(context).create(viewLifetime, space, setContentCallback)
}
