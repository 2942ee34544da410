/*
 * Offers Code With Me as a Gateway connector. Its title, description and other fixed details come
 * from the message bundle. Its view is a ConnectionPanel whose connect sends the URI to
 * CodeWithMeUrlHandler.performConnect, and closing it resets the Gateway UI.
 */
package com.jetbrains.gateway.cwm

import com.intellij.remoteDev.ui.ConnectionManager
import com.intellij.remoteDev.ui.ConnectionPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.rd.util.lifetime.Lifetime
import icons.GatewayCoreIcons
import java.net.URI
import javax.swing.Icon
import javax.swing.JComponent

internal class CodeWithMeConnector : GatewayConnector {
  override fun getActionText(): String = GatewayBundle.message("connector.cwm.action.name")
  override fun getTitle(): String = GatewayBundle.message("connector.cwm.title")
  override fun getDescription(): String = GatewayBundle.message("connector.cwm.description")
  override fun getIcon(): Icon = GatewayCoreIcons.Link
  override fun getTitleAdornment(): JComponent? = null
  override fun getDocumentationLink(): String = ""
  override fun getConnectorId(): String = "cwm.connector"

  /**
   * Returns a new anonymous view on each call.
   */
  override fun createView(lifetime: Lifetime): GatewayConnectorView {
    return object : GatewayConnectorView {
      /**
       * Each getComponent call builds a new ConnectionPanel backed by this inline
       * ConnectionManager.
       */
      override fun getComponent(): JComponent = ConnectionPanel(object : ConnectionManager {
        override fun connect(userName: String, uri: URI, onDone: () -> Unit) {
          // Only the URI's string form and the completion callback are passed to the URL handler.
          CodeWithMeUrlHandler.performConnect(uri.toString(), onDone)
        }

        // Always reports that the panel may be closed.
        override val canClose: Boolean get() = true
        override val productName: String get() = GatewayBundle.message("connector.cwm.dialog.title")
        override fun close() {
          GatewayUI.getInstance().reset()
        }
      })
    }
  }
}
