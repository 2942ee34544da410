/*
 * Shows a login form for the gateway and follows the connection status for as long as the given
 * lifetime lasts. The form is built in init and placed in the center. Status updates are collected
 * on the UI thread and passed to a separate closure object, along with the connected-component
 * factory and the context. Settings, bundle and connection service calls all go through the
 * delegated context.
 */
package com.intellij.spaceport.gateway.ui

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.launchOnUi
import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayContext
import com.intellij.spaceport.gateway.statistics.SpaceGatewayCounterCollector
import com.intellij.spaceport.utils.nestedDisposable
import com.intellij.ui.components.JBLabel
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.components.BorderLayoutPanel
import libraries.coroutines.extra.Lifetime
import runtime.reactive.SequentialLifetimes
import java.util.MissingResourceException
import javax.swing.JComponent

class SpaceGatewayLoginStatusComponent(
  private val lifetime: Lifetime,
  private val context: AbstractSpaceGatewayContext,
  private val componentToFocusOnLogin: JComponent,
  connectedComponent: (String) -> JComponent = { JBLabel() },
  private val onLogin: () -> Unit,
) : BorderLayoutPanel(), AbstractSpaceGatewayContext by context {

  // Child lifetimes of the component's lifetime; each built login panel takes a new one for its
  // validation disposable.
  private val validationLifetimes = SequentialLifetimes(lifetime)

  init {
    isOpaque = false
    addToCenter(buildLoginComponentPanel())

    lifetime.launchOnUi {
      connectionService().connectionStatus.collect(SpaceGatewayLoginStatusComponentClosure2x1(this@SpaceGatewayLoginStatusComponent, connectedComponent, context))
    }
  }

  internal fun buildLoginComponentPanel(): JComponent {
    // A blank saved server falls back to the registry default only for a Spaceport context, and to
    // an empty string when that registry key is missing.
    val server = settings().serverSettings.server.ifBlank {
      if (context is SpaceportGatewayContext) {
        try {
          Registry.stringValue("gateway.codecanvas.connector.default.url")
        }
        catch (e: MissingResourceException) {
          ""
        }
      }
      else ""
    }
    return panel {
      SpaceGatewayLoginComponents.loginPanel(this, bundle(), server, true, { server ->
        SpaceGatewayCounterCollector.LOGIN_IN_BROWSER_CLICKED.log()
        // The browser-login click is logged to usage statistics first, then authorization starts
        // for the server chosen in the form.
        connectionService().authorize(server, componentToFocusOnLogin, onLogin)
      }, validationLifetimes.next().nestedDisposable())
    }.apply {
      isOpaque = false
    }
  }

  companion object {
    private val LOG = logger<SpaceGatewayLoginStatusComponent>()
  }
}
