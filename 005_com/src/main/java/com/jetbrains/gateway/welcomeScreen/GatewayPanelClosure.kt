/*
 * Builds the connector list for a UI DSL panel: after an initial row, it takes the available
 * connectors from the extension point, sorts them, and gives each a nested panel with a 32-pixel
 * icon beside its title, optional adornment, optional description and an action row. Code With Me
 * connectors get an extra row before their panel and an action row with independent layout; others
 * align to the parent grid.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.gridLayout.VerticalAlign
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.IconUtil
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.cwm.CodeWithMeConnector
import kotlin.streams.toList

internal class GatewayPanelClosure(private val gatewayPanel: GatewayPanel) : (Panel) -> Unit {
  override fun invoke(root: Panel) {
    with(root) {
      row(init = GatewayPanelClosure1x1).bottomGap(BottomGap.SMALL)

      // Unavailable connectors are dropped before sorting, so they get no panel and their
      // initProcedure is never called.
      val extensions = GatewayConnector.EP.extensions()
        .toList()
        .filter { it.isAvailable }
        .sortedWith(GatewayPanelSpecialInlinedSortedByClosure1x1())

      for (connector in extensions) {
        if (connector is CodeWithMeConnector) {
          row(init = GatewayPanelClosure1x4).bottomGap(BottomGap.SMALL)
        }
        panel {
          row {
            // The scale factor is 32 scaled pixels over the icon width, e.g. a 16-pixel icon at
            // scale 1 gets factor 2.0.
            icon(IconUtil.scale(connector.icon, null, JBUIScale.scale(32f) / connector.icon.iconWidth)).verticalAlign(VerticalAlign.TOP)
            panel {
              row {
                label(connector.title).applyToComponent(GatewayPanelClosure1x5x1x1x1x1)
              }
              row {
                connector.titleAdornment?.let { this.cell(it) }
              }

              row {
                connector.description?.let { label(it).applyToComponent(GatewayPanelClosure1x5x1x1x3x1) }
              }

              if (connector is CodeWithMeConnector) {
                row(init = GatewayPanelClosure1x5x1x1x4(connector)).layout(RowLayout.INDEPENDENT).bottomGap(BottomGap.MEDIUM)
              } else {
                row(init = GatewayPanelClosure1x5x1x1x5(connector)).layout(RowLayout.PARENT_GRID).bottomGap(BottomGap.MEDIUM)
              }
            }
          }
        }
        connector.initProcedure()
      }
    }
  }

}
