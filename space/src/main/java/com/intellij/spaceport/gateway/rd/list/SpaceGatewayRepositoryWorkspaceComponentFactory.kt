/*
 * Builds the Swing panel for one repository. The panel has a header row with the repository name
 * and, unless the context is a SpaceportGatewayContext, a button that starts creating a new
 * environment. Below the header is a vertical list of workspace components. create builds the
 * workspace list first, then the header, but adds the header on top. Context members are delegated
 * to the wrapped context, and the Lifetime reaches only the workspace components.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.client.api.PR_Project
import circlet.platform.api.Ref

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.actionSystem.impl.ActionToolbarPresentationFactory
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayContext
import com.intellij.spaceport.ui.horizontalPanel
import com.intellij.spaceport.ui.verticalPanel
import javax.swing.JComponent
import javax.swing.JLabel
import libraries.coroutines.extra.Lifetime

class SpaceGatewayRepositoryWorkspaceComponentFactory(private val context: AbstractSpaceGatewayContext) : AbstractSpaceGatewayContext by context {
  /**
   * These are the gaps passed to the panel helpers: header to list, between workspace rows, and
   * label to add button.
   */
  private val repositoryNameAndWorkspacesGap = 8
  private val workspacesGap = 10

  private val newEnvIconGap = 3

  fun create(
    lt: Lifetime,
    project: Ref<PR_Project>,
    repositoryWorkspacesVm: SpaceGatewayRdRepositoryDevEnvsVm,
    rdListVm: SpaceGatewayRdListVm,
    uiContext: SpaceGatewayRdManagingUiContext,
  ): JComponent {
    val component = verticalPanel(repositoryNameAndWorkspacesGap)
    val workspacesList = createWorkspacesList(lt, repositoryWorkspacesVm.workspaceVms)
    val repositoryName = createRepositoryNameComponent(rdListVm, project, repositoryWorkspacesVm, uiContext)
    component.add(repositoryName)
    component.add(workspacesList)
    return component
  }

  private fun createRepositoryNameComponent(
    rdListVm: SpaceGatewayRdListVm,
    project: Ref<PR_Project>,
    repositoryWorkspacesVm: SpaceGatewayRdRepositoryDevEnvsVm,
    uiContext: SpaceGatewayRdManagingUiContext
  ): JComponent {
    val repositoryName = repositoryWorkspacesVm.repositoryName
    val repositoryNameLabel = JLabel(repositoryName)
    // The button exists only outside a SpaceportGatewayContext; otherwise it is null and the row
    // holds just the label.
    val newEnvActionButton = if (context !is SpaceportGatewayContext) run {
      val newEnvAction = object : AnAction(AllIcons.General.Add) {
        override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
        override fun actionPerformed(e: AnActionEvent) {
          // Each click makes a new component factory over the same context and starts the
          // new-environment flow for this list view model.
          SpaceGatewayRdManagingComponentFactory(context).createNewEnv(rdListVm, uiContext)
        }
      }

      // The presentation is built by hand because the button sits outside any toolbar; it is
      // forced enabled, and its text names the repository.
      val presentation = ActionToolbarPresentationFactory().getPresentation(newEnvAction).apply {
        isEnabled = true
        text = bundle().message("action.new.environment.repository.rd.list", repositoryName)
      }

      ActionButton(
        /* action = */ newEnvAction,
        /* presentation = */ presentation,
        /* place = */ ActionPlaces.UNKNOWN,
        /* minimumSize = */ ActionToolbar.NAVBAR_MINIMUM_BUTTON_SIZE
      )
    }
    else null

    return horizontalPanel(
      newEnvIconGap,
    ).apply {
      add(repositoryNameLabel)
      if (newEnvActionButton != null) {
        add(newEnvActionButton)
      }
    }
  }

  /**
   * Adds one component per workspace view model in list order; an empty list gives an empty panel.
   */
  private fun createWorkspacesList(lt: Lifetime, workspaces: List<SpaceGatewayDevEnvComponentVm>): JComponent {
    val workspacesPanel = verticalPanel(workspacesGap)
    for (workspace in workspaces) {
      workspacesPanel.add(SpaceGatewayWorkspaceComponentFactory.create(lt, workspace))
    }
    return workspacesPanel
  }
}
