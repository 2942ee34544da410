/*
 * Works out which projects a dashboard scope covers, then asks each provider to create widget view
 * models for those projects, joining the results in provider order.
 */
package circlet.mobile

import circlet.client.api.ProfileIdentifier
import circlet.client.api.impl.projects
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.awaitTrue

class MobileProjectDashboardVMFactory {

    suspend fun createWidgets(
        lifetime: Lifetime,
        scope: DashboardWidgetProjectsScope,
        workspace: Workspace,
        providers: List<DashboardWidgetProvider>
    ): List<DashboardWidgetVM> {
        val chosenProjects = when (scope) {
            is DashboardWidgetProjectsScope.All -> {
                // Lists the projects the current member belongs to and resolves each with
                // resolve(), whereas the Group and Single scopes use resolveOrFetch().
                workspace.client.api.projects()
                        .memberProjects(ProfileIdentifier.Me)
                        .map { it.project.resolve() }
            }
            is DashboardWidgetProjectsScope.Favorites -> {
                // Suspends within lifetime until the starred projects are reported ready, and only
                // then reads their current value.
                workspace.starVm.starredProjectsReady.awaitTrue(lifetime)
                workspace.starVm.starredProjects.value
            }
            is DashboardWidgetProjectsScope.Group -> {
                scope.projectsRefs.map { it.resolveOrFetch() }
            }
            is DashboardWidgetProjectsScope.Single -> {
                listOf(scope.projectRef.resolveOrFetch())
            }
            DashboardWidgetProjectsScope.NoProject -> {
                emptyList()
            }
        }
        // When no projects are found, no provider is called, so NoProject or an empty membership
        // or favorites list yields no widgets.
        if (chosenProjects.isEmpty()) return emptyList()

        return buildList {
            providers.forEach { provider ->
                provider.create(lifetime, scope, chosenProjects, workspace)
                    .let { addAll(it) }
            }
        }
    }

}
