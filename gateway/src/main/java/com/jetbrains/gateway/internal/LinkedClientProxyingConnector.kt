/*
 * Provides a connector, listed only when the application runs in internal mode, whose view has a
 * text field and a button that asks the connection provider to connect with type "internal_lpc"
 * and the entered URL. A second button sends the welcome screen back to its start via
 * GatewayUI.reset. The returned view wraps the built panel.
 */
package com.jetbrains.gateway.internal

import com.intellij.icons.AllIcons
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.application
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.Icon
import javax.swing.JComponent

@Suppress("UnstableApiUsage", "DialogTitleCapitalization")
class LinkedClientProxyingConnector : GatewayConnector {
  override fun getIcon(): Icon = AllIcons.General.ProjectTab
  override fun getTitle(): String = GatewayBundle.message("internal.dialog.title.linked.client.proxy")
  override fun getActionText(): String = GatewayBundle.message("internal.button.start.linked.client")

  override fun getDescription(): String? = null
  override fun getTitleAdornment(): JComponent? = null
  override fun isAvailable() = application.isInternal
  override fun getDocumentationLink() = ""

  override fun createView(lifetime: Lifetime): GatewayConnectorView {
    val viewComponent = panel {
      row {
        val textField = textField()
        button(GatewayBundle.message("connector.cwm.action.name")) {
          // The URL is read at click time with surrounding whitespace trimmed, and the empty
          // callback means this view shows nothing on success or failure.
          val parameters = mapOf(
            "type" to "internal_lpc",
            "url" to textField.component.text.trim()
          )
          GatewayConnectionProvider.connect(parameters, ConnectionRequestor.Local) { }
        }
      }
      row {
        button(GatewayBundle.message("multistagePanel.backButton")) {
          // Resets the shared service, which may also clear the remembered connector tab.
          GatewayUI.getInstance().reset()
        }
      }
    }

    return object : GatewayConnectorView {
      override fun getComponent(): JComponent = viewComponent
    }
  }
}
