/*
 * Builds the stage's header row, which holds a heading label and a segmented button of build
 * sources stored on the panel. The button is created with no items, and the server-row closure
 * fills it and selects an item later. Each selection sets the three segment visibility flags so
 * that only the matching segment shows. It then hands the consumer true and that segment
 * component's isValid.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.ui.stages.setup.DevcontainerSetupBuildContextStagePanel.BuildSource
import com.intellij.docker.ui.utils.withH3Font
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.gridLayout.UnscaledGaps

internal class DevcontainerSetupBuildContextStagePanelInitClosure4x1(
  private val panel: DevcontainerSetupBuildContextStagePanel,
  private val canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    // The right gap of 6 separates the heading from the segmented button.
    row.label(DockerGatewayBundle.message("DockerGateway.new.devcontainer")).withH3Font().customize(UnscaledGaps(0, 0, 0, 6))

    // Every item is rendered by its presentableText and is enabled; the item list is replaced
    // elsewhere, so none are listed here.
    panel.myBuildSourceButton = row.segmentedButton(emptyList<BuildSource>()) {
      text = it.presentableText
      enabled = true
    }.customize(UnscaledGaps(0, 0, 0, 6))
      .whenItemSelected { selection ->
        // show only the segment of the selected build source and report its validity
        when (selection) {
          BuildSource.VCS_PROJECT -> {
            panel.myLocalBuildSegmentIsVisible.set(false)
            panel.myGitBuildSegmentIsVisible.set(true)
            panel.myRemoteBuildSegmentIsVisible.set(false)
            canGoBackAndForthConsumer(true, panel.myGitComponent.isValid)
          }
          BuildSource.LOCAL_PROJECT -> {
            panel.myLocalBuildSegmentIsVisible.set(true)
            panel.myGitBuildSegmentIsVisible.set(false)
            panel.myRemoteBuildSegmentIsVisible.set(false)
            canGoBackAndForthConsumer(true, panel.myLocalComponent.isValid)
          }
          BuildSource.REMOTE_PROJECT -> {
            panel.myLocalBuildSegmentIsVisible.set(false)
            panel.myGitBuildSegmentIsVisible.set(false)
            panel.myRemoteBuildSegmentIsVisible.set(true)
            canGoBackAndForthConsumer(true, panel.myRemoteComponent.isValid)
          }
          else -> Unit
        }
      }
  }

}
