/*
 * Suspending callback that shows the finished state on the building panel by hiding the stop
 * button and setting the status label's success icon.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.icons.AllIcons
import kotlinx.coroutines.CoroutineScope

internal class DevcontainerBuildingStagePanelOnEnterClosure1x5(private val panel: DevcontainerBuildingStagePanel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    panel.statusLabel.icon = null
    panel.stopButton.isVisible = false
    panel.statusLabel.icon = AllIcons.General.InspectionsOK
  }
}
