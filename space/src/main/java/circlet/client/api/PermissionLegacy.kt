/*
 * Declares older permission calls under the same "permissions" resource as PermissionChecker. They
 * cover team admins, role lists per global or project scope, service rights per project, and a
 * batched listing of role members. Right.toDTO maps a right to its transfer form.
 */
package circlet.client.api

import circlet.common.permissions.Right
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.OldHttpApi
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "permissions")
@HttpApiDeprecated(
    "Candidate to be removed from CodeCanvas",
    since = "2024-04-03",
    hidden = true
)
@OldHttpApi
interface PermissionLegacy : Api {
    /**
     * Returns one Batch per BatchInfo request rather than a whole list.
     */
    suspend fun permissionGroupMembersFlat(batchInfo: BatchInfo, roleId: String): Batch<Ref<TD_MemberProfile>>

    suspend fun teamAdmins(team: String): List<Ref<TD_MemberProfile>>
    suspend fun addTeamAdmin(team: String, member: String)
    suspend fun removeTeamAdmin(team: String, member: String)
    suspend fun getAdministratedTeams(profileId: String): Array<Ref<TD_Team>>

    // returns tuples: role id, flag, administrated teams
    suspend fun getGlobalRolesWithReasons(profileId: String): Array<Triple<String, Boolean, Array<Ref<TD_Team>>>>

    suspend fun getGlobalCustomRoles(): Array<DTO_Role>
    suspend fun getGlobalPredefinedRoles(): Array<DTO_Role>

    suspend fun getProjectCustomRoles(projectId: String): Array<DTO_Role>
    suspend fun getProjectPredefinedRoles(projectId: String): Array<DTO_Role>

    suspend fun getServicesProjectRights(projectId: String): List<DTO_ServiceRights>
}

fun Right.toDTO() : DTO_Right {
    // Keeps only the right type's code and the right's own code.
    return DTO_Right(this.rightType.code, this.code)
}
