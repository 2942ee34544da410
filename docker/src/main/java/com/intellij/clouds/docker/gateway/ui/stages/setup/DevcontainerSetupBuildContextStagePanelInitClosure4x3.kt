/*
 * Builds the backend IDE row, a full-width combo of the products with showInGateway set, each
 * shown by its icon and IDE name. The combo is preselected to the current product, and the combo
 * component itself is stored on the panel.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.listCellRenderer.listCellRenderer
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct

internal class DevcontainerSetupBuildContextStagePanelInitClosure4x3(private val panel: DevcontainerSetupBuildContextStagePanel) : (Row) -> Unit {
  override fun invoke(row: Row) {
    panel.myBackendSelectionComboBox = row.comboBox(IntelliJPlatformProduct.entries.filter { it.showInGateway }, listCellRenderer<IntelliJPlatformProduct> {
      // A null value renders as an empty cell.
      value?.let { item ->
        icon(item.icon)
        text(item.ideName)
      }
    })
      .align(Align.FILL)
      .applyToComponent { selectedItem = IntelliJPlatformProduct.getProduct() }
      .component
  }
}
