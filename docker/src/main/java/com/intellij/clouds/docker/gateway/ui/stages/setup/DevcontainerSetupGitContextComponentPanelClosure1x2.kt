/*
 * Adds a branch combo box backed by the component's shared branch model, with type-to-search, and
 * preselects the branch from the git data when there is one.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.ui.ComboboxSpeedSearch
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Row
import com.intellij.util.text.nullize

internal class DevcontainerSetupGitContextComponentPanelClosure1x2(
  private val component: DevcontainerSetupGitContextComponent,
  private val gitData: DevcontainerBuildStrategy.GitData?,
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.comboBox(component.myBranchesComboModel)
      .align(Align.FILL)
      .applyToComponent {
        // Speed search matches each item's own text, because the converter returns the item
        // unchanged.
        ComboboxSpeedSearch.installSpeedSearch(this) { it }
        // Preselect the branch from the git data, adding it to the model if it is not listed yet
        if (gitData?.branch?.nullize(true) != null) {
          // Checking first avoids a duplicate entry for the same branch.
          if (gitData.branch !in component.myBranchesComboModel) {
            component.myBranchesComboModel.add(gitData.branch)
          }
          component.myBranchesComboModel.selectedItem = gitData.branch
        }
      }
  }
}
