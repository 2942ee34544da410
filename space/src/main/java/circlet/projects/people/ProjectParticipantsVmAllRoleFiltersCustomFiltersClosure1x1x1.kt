/*
 * Counts the participants and participant teams holding one custom role in the project. It returns
 * a CustomRole filter with the role's id, name and combined count, or null when the role is
 * unused.
 */
package circlet.projects.people

import circlet.client.api.ProjectCustomRoleIn
import circlet.client.api.RoleDTO
import circlet.client.api.getIdentifier
import circlet.client.api.impl.projectTeam
import kotlinx.coroutines.CoroutineScope
import runtime.batch.BatchInfo

internal class ProjectParticipantsVmAllRoleFiltersCustomFiltersClosure1x1x1(
    private val vm: ProjectParticipantsVm,
    private val role: RoleDTO
) : suspend (CoroutineScope) -> ProjectPeopleFilter.CustomRole? {
    override suspend fun invoke(scope: CoroutineScope): ProjectPeopleFilter.CustomRole? {
        val teamService = vm.client.api.projectTeam()
        // Only totalCount matters here, so both queries share this batch info.
        val batchInfo = BatchInfo(null, 0)

        // Both queries filter by this role's roleId, and a missing total becomes zero.
        val usersAdminProjects = teamService.getAllParticipants(
            batchInfo, vm.project.getIdentifier(), ProjectCustomRoleIn(role.roleId), query = null
        ).totalCount ?: 0

        val teamsAdminProjects = teamService.getAllParticipantTeams(
            batchInfo, vm.project.getIdentifier(), ProjectCustomRoleIn(role.roleId), query = null
        ).totalCount ?: 0

        val totalAdminProjects = usersAdminProjects + teamsAdminProjects

        // For example, a role held by 0 users and 4 teams yields CustomRole(roleId, name, 4).
        // Totals of 0 and 0 yield null, and the merging step then drops that role.
        return if (totalAdminProjects > 0) ProjectPeopleFilter.CustomRole(
            role.roleId,
            role.name,
            totalAdminProjects
        ) else null
    }
}
