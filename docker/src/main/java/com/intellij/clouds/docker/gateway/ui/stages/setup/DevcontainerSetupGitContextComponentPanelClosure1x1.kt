/*
 * Places the git URL field in a UI DSL row, filling the row and taking spare width as its
 * resizable column.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Row

internal class DevcontainerSetupGitContextComponentPanelClosure1x1(
  private val component: DevcontainerSetupGitContextComponent,
  private val gitData: DevcontainerBuildStrategy.GitData?,
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    // A separate step configures the field, given the component and the possibly null git data.
    row.cell(component.gitUrlField)
      .align(Align.FILL)
      .applyToComponent(DevcontainerSetupGitContextComponentPanelClosure1x1x1(component, gitData))
      .resizableColumn()
  }
}
