/*
 * Adds the local project component's panel to the row, stretched over the cell by Align.FILL.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Row

internal class DevcontainerSetupBuildContextStagePanelInitClosure4x4(private val panel: DevcontainerSetupBuildContextStagePanel) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.cell(panel.myLocalComponent.panel).align(Align.FILL)
  }
}
