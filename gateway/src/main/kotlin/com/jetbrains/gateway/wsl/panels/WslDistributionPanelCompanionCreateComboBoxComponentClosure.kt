package com.jetbrains.gateway.wsl.panels

import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Panel
import com.jetbrains.gateway.GatewayBundle

/**
 * The distribution combo box.
 */
internal class WslDistributionPanelCompanionCreateComboBoxComponentClosure(
  private val model: CollectionComboBoxModel<WslDistributionModel>,
) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    // FILL widens the combo box to the row's width.
    panel.row(GatewayBundle.message("wsl.distribution.label")) { comboBox(model).align(AlignX.FILL) }
  }
}
