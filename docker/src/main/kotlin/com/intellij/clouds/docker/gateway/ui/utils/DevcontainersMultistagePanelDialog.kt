package com.intellij.clouds.docker.gateway.ui.utils

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.gateway.welcomeScreen.MultistagePanelDelegate
import javax.swing.Action
import javax.swing.JComponent

/**
 * The wizard's stages in a dialog of the IDE: the stages' own buttons lead through them; finishing the last
 * stage closes the dialog with OK, going back from the first one cancels it.
 */
class DevcontainersMultistagePanelDialog(
  project: Project?,
  private val context: DockerDevcontainerDeployContext,
  private val panels: List<MultistagePanel<DockerDevcontainerDeployContext>>,
) : DialogWrapper(project), MultistagePanelDelegate<DockerDevcontainerDeployContext> {
  init {
    title = DockerGatewayBundle.message("DockerGateway.new.devcontainer")
    // init() runs after the title is set. The panels and context are constructor properties, so
    // they are already there when init() calls createCenterPanel.
    init()
  }

  /**
   * The dialog is the container's delegate, so the stages' done and back reach
   * onMultistagePanelDone and onMultistagePanelBack.
   */
  override fun createCenterPanel(): JComponent = MultistagePanelContainer(panels, context, this)

  /**
   * The dialog has no buttons of its own. The stages' buttons close it instead.
   */
  override fun createActions(): Array<Action> = emptyArray()

  override fun onMultistagePanelDone(context: DockerDevcontainerDeployContext) = close(OK_EXIT_CODE)

  override fun onMultistagePanelBack(context: DockerDevcontainerDeployContext) = close(CANCEL_EXIT_CODE)
}
