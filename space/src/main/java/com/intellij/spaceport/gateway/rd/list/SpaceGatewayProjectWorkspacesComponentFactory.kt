/*
 * Builds the Swing panel for one project's personal workspaces: a bold heading above a vertical
 * list of per-repository components. Both parts are bound to reactive sources for the given
 * lifetime. The heading tracks the project name, and the list is rebuilt whenever the repository
 * view models change.
 */
package com.intellij.spaceport.gateway.rd.list

import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.ui.verticalPanel
import com.intellij.util.ui.JBFont
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.view
import javax.swing.JComponent
import javax.swing.JLabel

class SpaceGatewayProjectWorkspacesComponentFactory(private val context: AbstractSpaceGatewayContext) : AbstractSpaceGatewayContext by context {

    /**
     * Vertical gap between repository entries.
     */
    private val repositoriesGap = 22
    /**
     * Gap between the project name heading and the repository list.
     */
    private val projectNameAndRepositoriesGap = 12

    internal fun createProjectWorkspacesComponent(
        lt: Lifetime,
        projectWorkspacesVm: PersonalWorkspacesInProjectVM,
        rdListVm: SpaceGatewayRdListVm,
        uiContext: SpaceGatewayRdManagingUiContext,
    ) : JComponent {
        val component = verticalPanel(gap = projectNameAndRepositoriesGap)
        val projectNameLabel = createProjectNameLabel(lt, projectWorkspacesVm.projectName)
        val repositories = createRepositoriesListComponent(lt, projectWorkspacesVm, rdListVm, uiContext)

        component.add(projectNameLabel)
        component.add(repositories)

        return component
    }

    private fun createRepositoriesListComponent(
        lt: Lifetime,
        projectWorkspacesVm: PersonalWorkspacesInProjectVM,
        rdListVm: SpaceGatewayRdListVm,
        uiContext: SpaceGatewayRdManagingUiContext
    ) : JComponent {
        val repositoriesPanel = verticalPanel(gap = repositoriesGap)
        // Children use the per-emission lifetime, not lt, so each child is tied to the list value
        // that created it.
        projectWorkspacesVm.rdRepositoryDevEnvVmList.view(lt) { repositoryWorkspaceListLifetime, repositories ->
            repositoriesPanel.removeAll()
            repositories.forEach { repository ->
                repositoriesPanel.add(
                    SpaceGatewayRepositoryWorkspaceComponentFactory(context).create(
                        lt = repositoryWorkspaceListLifetime,
                        project = projectWorkspacesVm.project,
                        repositoryWorkspacesVm = repository,
                        rdListVm = rdListVm,
                        uiContext = uiContext
                    )
                )
            }
            // Makes Swing lay out and redraw the replaced children, so the panel does not show
            // stale contents.
            repositoriesPanel.revalidate()
            repositoriesPanel.repaint()
        }
        return repositoriesPanel
    }

    private fun createProjectNameLabel(lt: Lifetime, projectName: Property<String>) : JComponent {
        val projectLabel = JLabel().apply { font = JBFont.h3().asBold() }
        // The label text follows each project name change for as long as lt lives.
        projectName.forEach(lt) { projectLabel.text = it }
        return projectLabel
    }
}
