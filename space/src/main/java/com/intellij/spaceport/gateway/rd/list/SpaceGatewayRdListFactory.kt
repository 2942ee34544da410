/*
 * Builds a scrollable vertical list of dev environments grouped by project, rebuilt from scratch
 * every time the view model's personalWorkspacesInProjectVMs emits a list. Each project group gets
 * side padding and, unless it equals the list's last element, a bottom separator line. Groups are
 * spaced projectsGap apart, and each group's content comes from
 * SpaceGatewayProjectWorkspacesComponentFactory.
 */
package com.intellij.spaceport.gateway.rd.list

import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.rd.SpaceGatewayRdUiParams
import com.intellij.spaceport.ui.Scroll
import com.intellij.spaceport.ui.panel.SpaceComponentWrapper
import com.intellij.spaceport.ui.verticalPanel
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.SideBorder
import com.intellij.util.ui.JBUI
import libraries.coroutines.extra.Lifetime
import runtime.reactive.forEach
import javax.swing.JComponent
import javax.swing.border.CompoundBorder

class SpaceGatewayRdListFactory(
  private val context: AbstractSpaceGatewayContext
) : AbstractSpaceGatewayContext by context {

  /**
   * Both gaps are in pixels: 22 between project groups and 12 between a group's content and its
   * separator.
   */
  private val projectsGap = 22
  private val projectWorkspacesToSeparatorGap = 12

  fun createDevEnvList(
    lt: Lifetime,
    rdListVm: SpaceGatewayRdListVm,
    uiContext: SpaceGatewayRdManagingUiContext,
  ): JComponent = createDevEnvListScrollableComponent(lt, rdListVm, uiContext)

  private fun createDevEnvListScrollableComponent(
    lt: Lifetime,
    rdListVm: SpaceGatewayRdListVm,
    uiContext: SpaceGatewayRdManagingUiContext,
  ): JComponent = Scroll.wrapWithScrollPane(createDevEnvListComponent(lt, rdListVm, uiContext))

  private fun createDevEnvListComponent(
    lt: Lifetime,
    rdListVm: SpaceGatewayRdListVm,
    uiContext: SpaceGatewayRdManagingUiContext,
  ): JComponent {
    val envListComponent = verticalPanel(projectsGap)
    // removeAll runs first so that each emission replaces the groups instead of appending to them.
    lt.forEach(rdListVm.personalWorkspacesInProjectVMs) { projectWorkspacesVmList ->
      envListComponent.removeAll()
      for (projectWorkspacesVm in projectWorkspacesVmList) {
        val projectWorkspacesWithSeparator = SpaceComponentWrapper().apply {
          border = JBUI.Borders.empty(0, 24, projectWorkspacesToSeparatorGap, 24)
          // The check compares elements by equality with the last element, so any element equal to
          // it also gets no separator.
          if (projectWorkspacesVm != projectWorkspacesVmList.last()) {
            // The separator is the outer border, so the line is drawn below the 12 px bottom
            // padding and spans the 24 px side insets.
            border = CompoundBorder(IdeBorderFactory.createBorder(SpaceGatewayRdUiParams.Colors.borderColor, SideBorder.BOTTOM), border)
          }
        }
        val projectWorkspaces = SpaceGatewayProjectWorkspacesComponentFactory(context)
          .createProjectWorkspacesComponent(lifetime, projectWorkspacesVm, rdListVm, uiContext)
        projectWorkspacesWithSeparator.setContent(projectWorkspaces)
        envListComponent.add(projectWorkspacesWithSeparator)
      }
      // Swing does not lay out or repaint on its own after components are removed and added, so
      // both calls are needed.
      envListComponent.revalidate()
      envListComponent.repaint()
    }
    return envListComponent
  }

}
