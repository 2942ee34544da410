package com.jetbrains.gateway.wsl.panels

import com.intellij.ui.dsl.builder.Panel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Shown when no distribution is installed: the notice and a link to install one.
 */
internal class WslDistributionPanelCompanionCreateNoInstancesComponentClosure(private val lifetime: Lifetime) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    panel.row { text(GatewayBundle.message("wsl.distribution.none")) }
    // The store is opened under this step's lifetime.
    panel.row { link(GatewayBundle.message("wsl.distribution.install")) { WslDistributionPanel.openMicrosoftStore(lifetime) } }
  }
}
