/*
 * Shows a Gateway login area whose content follows the connection service's status flow. When
 * disconnected it shows a login form, while connecting a panel with a cancel action, when
 * connected the caller-supplied component, and after a failure the login form with the error text.
 * A login form is built once up front. Then, on the UI, each emitted status clears the panel, adds
 * the matching view and relayouts. Each login form takes its disposable from a sequence of
 * lifetimes, so building a new form ends the previous form's lifetime.
 */
package com.intellij.spaceport.gateway.ui

import com.intellij.ide.plugins.newui.VerticalLayout
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.SpaceGatewayConnectionStatus
import com.intellij.spaceport.gateway.launchOnUi
import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayContext
import com.intellij.spaceport.gateway.statistics.SpaceGatewayCounterCollector
import com.intellij.spaceport.utils.nestedDisposable
import com.intellij.ui.components.JBLabel
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.components.BorderLayoutPanel
import java.util.MissingResourceException
import javax.swing.JComponent
import javax.swing.JPanel
import libraries.coroutines.extra.Lifetime
import runtime.reactive.SequentialLifetimes

class SpaceGatewayLoginStatusComponent(
  private val lifetime: Lifetime,
  private val context: AbstractSpaceGatewayContext,
  private val componentToFocusOnLogin: JComponent,
  connectedComponent: (String) -> JComponent = { JBLabel() },
  private val onLogin: () -> Unit
) : BorderLayoutPanel(), AbstractSpaceGatewayContext by context {

  // Child lifetimes of the component's lifetime; each next() ends the one handed out before, so
  // only the newest login form's disposable stays live.
  private val validationLifetimes = SequentialLifetimes(lifetime)

  init {
    isOpaque = false
    addToCenter(buildLoginComponentPanel())

    lifetime.launchOnUi {
      connectionService().connectionStatus.collect { connectionStatus ->
        removeAll()
        when (connectionStatus) {
          is SpaceGatewayConnectionStatus.Connected -> {
            LOG.info("[Gateway $contextName Auth] Status: Connected")
            addToCenter(connectedComponent(connectionStatus.server))
          }
          is SpaceGatewayConnectionStatus.Connecting -> {
            LOG.info("[Gateway $contextName Auth] Status: Connecting")
            // The cancel button calls cancel() on this Connecting status object itself.
            addToCenter(SpaceGatewayLoginComponents.buildConnectingPanel(context, connectionStatus.server) { connectionStatus.cancel() })
          }
          SpaceGatewayConnectionStatus.Disconnected -> {
            LOG.info("[Gateway $contextName Auth] Status: Disconnected")
            addToCenter(buildLoginComponentPanel())
          }
          is SpaceGatewayConnectionStatus.ConnectingError -> {
            LOG.info("[Gateway $contextName Auth] Status: ConnectingError. Description: ${connectionStatus.error}")
            // Stacks the login form above the error text with a 10-pixel vertical gap.
            val contentWithError = JPanel(VerticalLayout(10)).apply {
              isOpaque = false
            }
            contentWithError.add(buildLoginComponentPanel())
            contentWithError.add(SpaceGatewayLoginComponents.errorText(connectionStatus.error))
            addToCenter(contentWithError)
          }
        }
        // Children were swapped after layout, so without these calls the old view could stay on
        // screen.
        revalidate()
        repaint()
      }
    }
  }

  // The server field is the persisted server if not blank; otherwise a SpaceportGatewayContext
  // reads the registry URL, using "" if the key is missing; any other context uses "". For
  // example, a setting of "  " on a Spaceport context yields the registry value.
  private fun buildLoginComponentPanel(): JComponent {
    // Without a persisted server, CodeCanvas contexts fall back to the registry default URL
    val server: String = settings().serverSettings.server
      .takeIf { it.isNotBlank() }
      ?: when (context) {
        is SpaceportGatewayContext -> try {
          Registry.stringValue("gateway.codecanvas.connector.default.url")
        }
        catch (e: MissingResourceException) {
          ""
        }
        else -> ""
      }

    return panel {
      with(SpaceGatewayLoginComponents) {
        // Clicking login first logs the counter event, then asks the connection service to
        // authorize the entered server, passing the focus component and onLogin.
        loginPanel(
          bundle = bundle(),
          server = server,
          isLoginActionDefault = true,
          loginAction = { server ->
            SpaceGatewayCounterCollector.LOGIN_IN_BROWSER_CLICKED.log()
            connectionService().authorize(server, componentToFocusOnLogin, onLogin)
          },
          disposable = validationLifetimes.next().nestedDisposable()
        )
      }
    }.apply {
      isOpaque = false
    }
  }

  companion object {
    /**
     * One logger shared by all instances; status lines carry the context name.
     */
    private val LOG = Logger.getInstance(SpaceGatewayLoginStatusComponent::class.java)
  }
}
