/*
 * Builds the devcontainer deployment wizard from stage panels chosen by the deploy context, and
 * reacts when that multistage container finishes or goes back. The init block picks the panels
 * once: a setup stage when the server is unknown, a building stage when requested, and an optional
 * project-locating stage. On completion it closes the dialog and starts a coroutine that either
 * connects to an already built devcontainer or builds one remotely and then connects. Going back
 * resets the Gateway UI and reselects the last connector's recent-connections tab.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext as DevcontainerDeployContext
import com.intellij.clouds.docker.gateway.GatewayUiUtils
import com.intellij.clouds.docker.gateway.ui.stages.DevcontainerLocateRemoteProjectPanel
import com.intellij.clouds.docker.gateway.ui.stages.build.DevcontainerBuildingStagePanel
import com.intellij.clouds.docker.gateway.ui.stages.setup.DevcontainerSetupBuildContextStagePanel
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.welcomeScreen.WELCOME_SCREEN_SELECT_TAB_TOPIC
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.gateway.welcomeScreen.MultistagePanelDelegate
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import javax.swing.JComponent
import org.jetbrains.annotations.ApiStatus

/**
 * Main deployment config display
 */
@ApiStatus.Internal
class DevcontainerDeployView(
  internal val project: Project?,
  lifetime: Lifetime,
  private val context: DevcontainerDeployContext,
  private val withBuildingStage: Boolean = project == null,
  internal val onDone: (GatewayConnectionHandle, UnattendedHostStatus) -> Unit = { _, _ -> },
) : GatewayConnectorView, MultistagePanelDelegate<DevcontainerDeployContext> {
  private val panel: JComponent

  // Panels are added in a fixed order: setup, then building, then extras.
  init {
    val panels: MutableList<MultistagePanel<DevcontainerDeployContext>> = mutableListOf()
    val setupRequired = !context.isServerKnown
    if (setupRequired) {
      // gitData is checked first, so VCS_PROJECT wins when both sources are set; with neither, the
      // setup stage gets null.
      val downloadType = when {
        context.gitData != null -> DevcontainerSetupBuildContextStagePanel.BuildSource.VCS_PROJECT
        context.buildFromLocalSources != null -> DevcontainerSetupBuildContextStagePanel.BuildSource.LOCAL_PROJECT
        else -> null
      }

      panels += DevcontainerSetupBuildContextStagePanel(lifetime, project, downloadType)
    }

    if (withBuildingStage) {
      // The building panel is first only when no setup panel was added. For example, a known
      // server gives the list [building] with isFirst = true.
      panels += DevcontainerBuildingStagePanel(this, project, lifetime, isFirst = !setupRequired)
    }
    panels += additionalPanels()
    panel = MultistagePanelContainer(panels, context, this)
  }

  override fun getComponent(): JComponent = panel

  // Returns the project-locating panel only when the registry flag is on and a building stage
  // exists; otherwise there are no extra panels.
  private fun additionalPanels(): List<MultistagePanel<DevcontainerDeployContext>> {
    return if (Registry.`is`("devcontainers.use.separate.project.panel") && withBuildingStage) return listOf(DevcontainerLocateRemoteProjectPanel())
    else emptyList()
  }

  override fun onMultistagePanelDone(context: DevcontainerDeployContext) {
    GatewayUiUtils.closeDialogOrResetWelcomeScreen()

    // The branch follows the same flag that decided whether a building stage was added, so a
    // devcontainer must already exist exactly when that stage ran.
    if (withBuildingStage) {
      //Devcontainer is expected to be computed already since a building state is defined
      check(context.devcontainer != null)
      connectToDevcontainer(context)
    }
    else {
      //The devcontainer is to be created with remote build
      check(context.devcontainer == null)
      createDevcontainerAndConnect(context)
    }
  }

  private fun connectToDevcontainer(context: DevcontainerDeployContext) {
    // Launched on the eternal lifetime so the connection outlives this view, with the current
    // modality carried into the coroutine.
    Lifetime.Eternal.launch(ModalityState.current().asContextElement(),
                            action = DevcontainerDeployViewConnectToDevcontainerClosure(context, this))
  }

  private fun createDevcontainerAndConnect(context: DevcontainerDeployContext) {
    // Remote creation needs a project; with the default withBuildingStage, this branch is reached
    // only when project is non-null.
    check(project != null)
    Lifetime.Eternal.launch(ModalityState.current().asContextElement(),
                            action = DevcontainerDeployViewCreateDevcontainerAndConnectClosure(context, this))
  }

  override fun onMultistagePanelBack(context: DevcontainerDeployContext) {
    GatewayUI.getInstance().reset()
    // The recent-connections tab is reselected only if some connector was visited before.
    val lastVisitedId = GatewayUI.getInstance().lastConnectorId
    if (lastVisitedId != null) {
      ApplicationManager.getApplication().messageBus.syncPublisher(WELCOME_SCREEN_SELECT_TAB_TOPIC)
        .selectRecentConnectionsTab(lastVisitedId)
    }
  }

  companion object {
    internal val logger = Logger.getInstance(DevcontainerDeployView::class.java)
  }
}
