/*
 * Runs the devcontainer build stage: a header row with title, stop and restart buttons and a
 * status label, an optional backend selection component, and a terminal fed by a TTY pipe. init
 * must run before anything else, because it creates the pipe, the building lifetime and the panel
 * that getComponent returns. A forward onEnter locks navigation, shows a spinner and launches
 * DevcontainerBuildingStagePanelOnEnterClosure in the building lifetime. updateUiOnError then
 * unlocks the first navigation flag and offers restart. stop ends that lifetime and creates a
 * fresh one, so later launches still have a live lifetime to run in.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.clouds.docker.gateway.DevcontainersAdvancedSettings
import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.ui.DevcontainerDeployView
import com.intellij.clouds.docker.gateway.ui.backendSelection.DevcontainerBackendSelectionComponent
import com.intellij.clouds.docker.gateway.ui.stages.DevcontainersMultistagePanel
import com.intellij.clouds.docker.gateway.utils.withSpecifiedIde
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.docker.ui.utils.createTerminal
import com.intellij.docker.ui.utils.withH3Font
import com.intellij.icons.AllIcons
import com.intellij.ide.IdeBundle
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch

import java.awt.Dimension

import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class DevcontainerBuildingStagePanel(
  val view: DevcontainerDeployView,
  val project: Project?,
  private val mainLifetime: Lifetime,
  isFirst: Boolean,
) : DevcontainersMultistagePanel(isFirst) {
  /**
   * Set in init; both flags are false while a build runs, and only updateUiOnError passes true for
   * the first one.
   */
  lateinit var canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit
  private lateinit var panel: JPanel
  lateinit var pipe: DockerTerminalPipe.WithTty

  lateinit var statusLabel: JLabel
  lateinit var restartButton: JButton
  lateinit var stopButton: JButton

  lateinit var buildingLifetime: LifetimeDefinition
  /**
   * Nested in mainLifetime, so the pipe and terminal registered on it are released when the main
   * lifetime ends, not on stop.
   */
  val pipeDisposable: Disposable = mainLifetime.createNestedDisposable("DockerDeployDevcontainerProgressPanel.pipe")
  /**
   * Non-null only when both the registry flag and the advanced setting are off; every use goes
   * through a safe call, so a null component is simply skipped.
   */
  val myBackendSelectionComponent: DevcontainerBackendSelectionComponent? =
    if (!Registry.`is`("devcontainers.use.separate.project.panel")
        && !DevcontainersAdvancedSettings.alwaysUseLatestBackend
    ) DevcontainerBackendSelectionComponent() else null

  override fun init(context: DockerDevcontainerDeployContext, canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit) {
    this.canGoBackAndForthConsumer = canGoBackAndForthConsumer

    // The pipe runs in mainLifetime's coroutine scope rather than the building lifetime, so it
    // keeps its terminal output across stop and restart.
    pipe = DockerTerminalPipe.WithTty(mainLifetime.coroutineScope).setShowCursor(false)

    buildingLifetime = mainLifetime.createNested()

    Disposer.register(pipeDisposable) {
      pipe.close()
    }

    panel = panel {
      row {
        label(DockerGatewayBundle.message("DockerDeployDevcontainerProgressPanel.title"))
          .withH3Font()
          .customize(UnscaledGaps(left = 4, right = 6))
          .resizableColumn()

        stopButton = button(IdeBundle.message("action.stop")) {
          stop()
        }.visible(false).component

        // Restart needs an earlier forward onEnter; before that myLastContext is null and
        // checkNotNull throws. The current build is stopped first so that onEnter launches into a
        // fresh lifetime.
        restartButton = button(DockerGatewayBundle.message("DockerDeployDevcontainerProgressPanel.action.restart")) {
          val currentContext = myLastContext
          checkNotNull(currentContext)
          restartButton.isVisible = false

          canGoBackAndForthConsumer(false, false)
          myBackendSelectionComponent?.reset()
          stop()
          onEnter(currentContext, true)
        }.component

        statusLabel = label("").customize(UnscaledGaps(right = 24)).component

      }.bottomGap(BottomGap.NONE).topGap(TopGap.SMALL)

      myBackendSelectionComponent?.installTo(this)

      row {
        cell(pipe.createTerminal(project = project).also { terminal ->
          Disposer.register(pipeDisposable, terminal)
        }.component)
          .align(Align.FILL)
          .applyToComponent {
            // Keeps the computed width but fixes the preferred height at 500.
            preferredSize = Dimension(preferredSize.width, 500)
          }
      }.resizableRow()
    }.apply {
      apply()
    }
  }

  /**
   * Set on each forward onEnter and read by the restart button.
   */
  private var myLastContext: DockerDevcontainerDeployContext? = null

  override fun getComponent(context: DockerDevcontainerDeployContext): JPanel {
    return panel
  }

  override fun onEnter(context: DockerDevcontainerDeployContext, isForward: Boolean) {
    // Returning to this stage backwards leaves the last build's output and state untouched.
    if (!isForward) return
    myLastContext = context
    canGoBackAndForthConsumer(false, false)
    stopButton.isVisible = true
    restartButton.isVisible = false
    statusLabel.icon = AnimatedIcon.Default.INSTANCE

    // Launching in buildingLifetime lets stop() cancel the build. The modality element lets UI
    // work in the closure run under the modality current at entry.
    buildingLifetime.launch(ModalityState.current().asContextElement(),
      action = DevcontainerBuildingStagePanelOnEnterClosure(context, this))
  }

  internal fun updateUiOnError() {
    canGoBackAndForthConsumer(true, false)
    stopButton.isVisible = false
    restartButton.isVisible = true
    statusLabel.icon = AllIcons.General.Error
  }

  internal fun stop() {
    buildingLifetime.terminate()
    buildingLifetime = mainLifetime.createNested()
  }

  override suspend fun onGoingToLeave(context: DockerDevcontainerDeployContext, isForward: Boolean): Boolean {
    if (isForward) {
      // A selected IDE is written into the context only when moving forward; check throws if the
      // context already has a preselected IDE.
      myBackendSelectionComponent?.getSelectedIde()?.let { ide ->
        check(context.preselectedIde == null)
        context.withSpecifiedIde(ide)
      }
    }
    return true
  }

  /**
   * The stage is never skipped, in either direction.
   */
  override fun shouldSkip(context: DockerDevcontainerDeployContext, isForward: Boolean): Boolean = false

  override fun forwardButtonText(): String {
    return DockerGatewayBundle.message("DockerDeployDevcontainerProgressPanel.continue")
  }

  companion object {
    private val logger = logger<DevcontainerBuildingStagePanel>()
  }
}
