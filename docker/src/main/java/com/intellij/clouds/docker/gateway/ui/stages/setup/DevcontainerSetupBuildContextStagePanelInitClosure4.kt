/*
 * Fills a Kotlin UI DSL panel for the build-context setup stage, delegating most row contents to
 * closure classes that share the owner panel. Rows are added top to bottom in call order, and the
 * last three are shown or hidden by the owner's segment predicates.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.DevcontainersAdvancedSettings
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Panel

internal class DevcontainerSetupBuildContextStagePanelInitClosure4(
  private val owner: DevcontainerSetupBuildContextStagePanel,
  private val canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit,
) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    // Only the first row's closure receives the two-boolean consumer, so navigation state is
    // reported from that row alone.
    panel.row(null, DevcontainerSetupBuildContextStagePanelInitClosure4x1(owner, canGoBackAndForthConsumer))
      .bottomGap(BottomGap.SMALL)
    panel.row(null, DevcontainerSetupBuildContextStagePanelInitClosure4x2(owner))

    // Extra row only when the project panel is not separate and the latest backend is always used
    if (!Registry.`is`("devcontainers.use.separate.project.panel")) {
      if (DevcontainersAdvancedSettings.alwaysUseLatestBackend) {
        panel.row(null, DevcontainerSetupBuildContextStagePanelInitClosure4x3(owner))
      }
    }

    // Each segment row is built even while hidden; `visibleIf` toggles it when the owner's
    // predicate changes, keeping local, Git and remote content in the layout.
    panel.row(null, DevcontainerSetupBuildContextStagePanelInitClosure4x4(owner)).visibleIf(owner.myLocalBuildSegmentIsVisible)

    panel.row(null) {
      cell(owner.myGitComponent.panel).align(Align.FILL)
    }.visibleIf(owner.myGitBuildSegmentIsVisible)

    panel.row(null) {
      cell(owner.myRemoteComponent.panel).align(Align.FILL)
    }.visibleIf(owner.myRemoteBuildSegmentIsVisible)
  }
}
