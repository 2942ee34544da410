package com.intellij.spaceport.gateway.rd.list

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.rd.SpaceGatewayRdUiParams
import com.intellij.spaceport.gateway.rd.SpaceRdMoreActionButtonFactory
import com.intellij.spaceport.ui.Mouse
import com.intellij.spaceport.ui.horizontalPanel
import com.intellij.spaceport.ui.verticalPanel
import com.intellij.ui.components.ActionLink
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.JComponent
import javax.swing.JLabel
import libraries.coroutines.extra.Lifetime
import runtime.reactive.forEach

/**
 * A row of the dev environment list: the environment's name and state (its error, or the deletion it waits for, with
 * the link that cancels it), the link that connects to it, and the button with the rest of its actions.
 */
object SpaceGatewayWorkspaceComponentFactory {
  fun create(lt: Lifetime, workspaceVm: SpaceGatewayDevEnvComponentVm): JComponent {
    val row = BorderLayoutPanel().apply {
      isOpaque = false
      border = JBUI.Borders.empty(4, 8)
    }
    val stateLabel = JLabel().apply {
      font = JBFont.smallOrNewUiMedium()
      foreground = UIUtil.getContextHelpForeground()
    }
    // A null state shows an empty label.
    lt.forEach(workspaceVm.state) { state -> stateLabel.text = state?.presentationName.orEmpty() }
    val errorLabel = JLabel().apply {
      font = JBFont.smallOrNewUiMedium()
      foreground = UIUtil.getErrorForeground()
    }
    // The error line is hidden when there is no reason, even in an error state.
    lt.forEach(workspaceVm.errorState) { error ->
      errorLabel.isVisible = error?.reason != null
      errorLabel.text = error?.reason.orEmpty()
    }
    val cancelDeletion = ActionLink(SpaceportGatewayBundle.message("rd.list.cancel.deletion")) { workspaceVm.cancelDeletion() }
    // While deletion is scheduled this text replaces the state's; otherwise it puts back the
    // current state's name. Both listeners write stateLabel.
    lt.forEach(workspaceVm.deletionScheduled) { scheduled ->
      cancelDeletion.isVisible = scheduled
      stateLabel.text = if (scheduled) SpaceportGatewayBundle.message("rd.list.deletion.scheduled")
                        else workspaceVm.state.value.presentationName
    }
    val description = verticalPanel(2).apply {
      add(horizontalPanel(8).apply {
        add(SpaceGatewayRdWorkspaceConnectionComponentFactory.create(lt, workspaceVm))
        add(stateLabel)
        add(cancelDeletion)
      })
      add(errorLabel)
    }
    val moreActions = SpaceRdMoreActionButtonFactory.create(SpaceportGatewayBundle.message("rd.list.more.actions")) {
      // The group is rebuilt on each click, so it holds the actions available then.
      DefaultActionGroup(workspaceVm.additionalActions.value.map { additionalAction -> additionalAction(additionalAction, row) })
    }
    row.addToCenter(description)
    row.addToRight(moreActions)
    // Hover goes through the view model, so the listener below paints the row.
    Mouse.addMouseHoveringListener(row) { workspaceVm.isHovered.value = it }
    lt.forEach(workspaceVm.isHovered) { hovered ->
      row.isOpaque = hovered
      row.background = SpaceGatewayRdUiParams.Colors.listHoverBackground
      row.repaint()
    }
    return row
  }

  private fun additionalAction(action: SpaceGatewayDevEnvComponentVm.AdditionalAction, row: JComponent) = object : DumbAwareAction(action.name) {
    // update reads action.enabled() on the UI thread.
    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

    override fun update(e: AnActionEvent) {
      e.presentation.isEnabled = action.enabled()
    }

    override fun actionPerformed(e: AnActionEvent) = action.action(row)
  }
}
