/*
 * Builds a row choosing how the model file is found: a segmented button over every detection mode,
 * and a path field bound to the shared path property, visible only outside automatic mode.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindText

internal class DevcontainerSetupGitContextComponentPanelClosure1x3(
  private val component: DevcontainerSetupGitContextComponent,
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.segmentedButton(DevcontainerSetupGitContextComponent.ModelFileDetection.entries.toList()) { detection ->
      if (detection == DevcontainerSetupGitContextComponent.ModelFileDetection.AUTO) {
        // Only the automatic option gets a tooltip; every other option gets none.
        toolTipText = DockerGatewayBundle.message("DockerSetupDevcontainerBuildContextPanel.automatic.model.file.detection.tooltip")
      } else {
        toolTipText = null
      }
      text = detection.type
    }
      .whenItemSelected { detection ->
        if (detection == DevcontainerSetupGitContextComponent.ModelFileDetection.AUTO) {
          // Automatic mode hides the field and empties the path, so no explicit model file stays
          // set.
          component.myModelPathFieldIsVisible.set(false)
          component.myModelPath.set("")
        } else {
          component.myModelPathFieldIsVisible.set(true)
          // Any other mode shows the field prefilled with the default devcontainer.json location,
          // overwriting whatever path was there.
          component.myModelPath.set(".devcontainer/devcontainer.json")
        }
      }
      .gap(RightGap.SMALL)
      .selectedItem = DevcontainerSetupGitContextComponent.ModelFileDetection.AUTO

    row.textField()
      .bindText(component.myModelPath)
      .align(Align.FILL)
      .visibleIf(component.myModelPathFieldIsVisible)
  }
}
