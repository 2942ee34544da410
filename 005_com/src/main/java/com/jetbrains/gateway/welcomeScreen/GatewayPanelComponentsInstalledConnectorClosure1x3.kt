/*
 * Fills the row of an installed connector with its action button and documentation link, using the
 * connector and link held by the parent closure; clicking the link reports the connector id to
 * usage statistics.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.actionListener
import com.jetbrains.gateway.statistics.GatewayUsagesCollector

internal class GatewayPanelComponentsInstalledConnectorClosure1x3(
  private val parent: GatewayPanelComponentsInstalledConnectorClosure
) : (Row) -> Unit {

  override fun invoke(row: Row) {
    // The button's handler and its component setup come from two companion closures; the handler
    // receives this closure.
    row.button(parent.connector.getActionText(), GatewayPanelComponentsInstalledConnectorClosure1x3x1(this))
      .applyToComponent(GatewayPanelComponentsInstalledConnectorClosure1x3x2)
    row.cell(parent.docLink).actionListener { _, _ ->
      GatewayUsagesCollector.onDocumentationClick(parent.connector.getConnectorId())
    }
  }
}
