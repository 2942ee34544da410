/*
 * Builds a row with a URL field of 40 columns that takes spare width and fills the row's height,
 * plus a connect button labelled from the connector reached through `outer`. A click records
 * statistics first, then connects through CodeWithMeUrlHandler only when the field is not empty.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.columns
import com.intellij.ui.dsl.gridLayout.VerticalAlign
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.cwm.CodeWithMeUrlHandler
import com.jetbrains.gateway.statistics.GatewayUsagesCollector

internal class GatewayPanelClosure1x5x1x1x4(internal val outer: GatewayPanelClosure1x5x1x1) : (Row) -> Unit {
  override fun invoke(row: Row) {
    // url keeps the cell so the button handler can read the field later.
    val url = row.textField().columns(40).applyToComponent {
      emptyText.text = GatewayBundle.message("connector.cwm.enter.url")
    }.resizableColumn().verticalAlign(VerticalAlign.FILL)
    // three levels up is the closure holding the connector
    row.button(outer.outer.outer.connector.actionText) {
      GatewayUsagesCollector.onConnectLeftClick(outer.outer.outer.connector.connectorId)
      // The text is read at click time, so whatever was typed last is used; the trailing lambda
      // passed is empty.
      if(url.component.text.isNotEmpty()) CodeWithMeUrlHandler.performConnect(url.component.text) {}
    }.applyToComponent {
      background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
    }
  }
}
