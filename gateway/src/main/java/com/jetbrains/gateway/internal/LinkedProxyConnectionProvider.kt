/*
 * Offers an internal-only Gateway connection that starts a linked client from a given URL and
 * exposes a small control panel for it. isApplicable gates on the type, the presence of a url and
 * internal mode. connect starts the client under a lifetime nested in the application's, then
 * returns a handle bound to that client's lifetime. The panel's buttons all act on that one client
 * handle.
 */
package com.jetbrains.gateway.internal

import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.application
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.jetbrains.gateway.thinClientLink.LinkedClientManager
import java.net.URI
import javax.swing.JCheckBox
import javax.swing.JComponent

class LinkedProxyConnectionProvider : GatewayConnectionProvider {
  /**
   * All three must hold: type "internal_lpc" with any url still fails outside internal mode.
   */
  override fun isApplicable(parameters: Map<String, String>): Boolean =
    parameters["type"] == LINKED_PROXY_INTERNAL_CONNECTOR_TYPE &&
    parameters.containsKey("url") &&
    application.isInternal

  override suspend fun connect(parameters: Map<String, String>, requestor: ConnectionRequestor): GatewayConnectionHandle? {
    // A missing url yields null rather than a handle.
    val url = parameters["url"] ?: return null
    val clientHandle = LinkedClientManager.getInstance().startNewClient(application.defineNestedLifetime(), URI.create(url))

    return object : GatewayConnectionHandle(clientHandle.lifetime) {
      override val title: String
        get() = GatewayBundle.message("internal.dialog.title.linked.client.proxy")

      override fun hideToTrayOnStart(): Boolean {
        return false
      }

      override fun createComponent(): JComponent {
        return panel {
          row {
            val tf = textField()
            // lateinit because the checkbox is created after the button, whose action reads it
            // only when clicked.
            lateinit var check: JCheckBox

            tf.component.text = url

            button(GatewayBundle.message("internal.linked.proxy.button.update.link")) {
              // Surrounding whitespace is trimmed first, and URI.create throws
              // IllegalArgumentException on malformed text.
              clientHandle.updateJoinLink(URI.create(tf.component.text.trim()), check.isSelected)
            }

            check = checkBox(GatewayBundle.message("internal.linked.proxy.checkbox.force")).component
          }

          row {
            button(GatewayBundle.message("internal.linked.proxy.button.put.client.in.reconnect.mode")) {
              clientHandle.notifyReconnect()
            }
          }

          row {
            button(GatewayBundle.message("internal.linked.proxy.button.close.client")) {
              clientHandle.close()
            }
          }
        }
      }
    }
  }

  companion object {
    const val LINKED_PROXY_INTERNAL_CONNECTOR_TYPE = "internal_lpc"
  }
}
