package com.jetbrains.gateway.wsl.panels

import com.intellij.ui.dsl.builder.Row
import com.intellij.util.ui.JBFont
import com.jetbrains.gateway.GatewayBundle

/**
 * The title row of the distribution step.
 */
internal object WslDistributionPanelInitClosure1x1 : (Row) -> Unit {
  override fun invoke(row: Row) {
    // The label uses the h2 font, made bold.
    row.label(GatewayBundle.message("wsl.distribution.panel.title")).applyToComponent { font = JBFont.h2().asBold() }
  }
}
