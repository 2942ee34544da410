/*
 * Counts the project's administrators by asking the team service for both participants and
 * participant teams that hold the administrator role. It returns an Administrators filter carrying
 * the combined count, or null when nobody holds the role.
 */
package circlet.projects.people

import circlet.client.api.ProjectAdministratorRoleIn
import circlet.client.api.getIdentifier
import circlet.client.api.impl.projectTeam
import kotlinx.coroutines.CoroutineScope
import runtime.batch.BatchInfo

internal class ProjectParticipantsVmAllRoleFiltersBuiltInFiltersClosure1x1(
    private val vm: ProjectParticipantsVm
) : suspend (CoroutineScope) -> ProjectPeopleFilter.Administrators? {
    override suspend fun invoke(scope: CoroutineScope): ProjectPeopleFilter.Administrators? {
        val teamService = vm.client.api.projectTeam()
        // Only totalCount is read from each response, and both queries reuse this one batch info.
        val batchInfo = BatchInfo(null, 0)
        // A missing total counts as zero.
        val usersAdminProjects = teamService.getAllParticipants(
            batchInfo, vm.project.getIdentifier(), ProjectAdministratorRoleIn, query = null
        ).totalCount ?: 0

        val teamsAdminProjects = teamService.getAllParticipantTeams(
            batchInfo, vm.project.getIdentifier(), ProjectAdministratorRoleIn, query = null
        ).totalCount ?: 0

        val totalAdminProjects = usersAdminProjects + teamsAdminProjects

        // For example, 2 users and 1 team give Administrators(3), while 0 and 0 give null so that
        // no filter is offered.
        return if (totalAdminProjects > 0) ProjectPeopleFilter.Administrators(totalAdminProjects) else null
    }
}
