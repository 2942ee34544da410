/*
 * Declares the HTTP API for a project's participants, both single profiles and teams, under the
 * resource projects/{project}/people. Reads take View rights and return either a paged Batch or a
 * plain List for lookups by id. Changes need NamespaceAdministrator rights, and one update call
 * both grants and revokes roles. Older deprecated calls stay beside the new ones; addTeam alone
 * has a body and forwards to addMemberTeam. Most methods are gated by a flag from the nested Flags
 * group, but attachTeam, detachTeam, extractTeam and findMembers carry no flag.
 */
package circlet.client.api

import circlet.client.api.td.TeamIdentifier
import circlet.common.permissions.NsAdmin
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * The deprecation marker is set with hidden = true and applies to the interface as a whole.
 */
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", hidden = true)
@HttpApi(resource = "projects/{project}/people")
public interface ProjectTeam : Api {
    @Rest.Query(path = "members", displayName = "Get all participants")
    @HttpApiDoc("Returns all project participants")
    @Rights(NsAdmin.View::class)
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "batchInfo", defaultValue = "_"),
        DefaultParameterValues.Param(name = "role", defaultValue = "null"),
        DefaultParameterValues.Param(name = "query", defaultValue = "null")
    ])
    /**
     * With no arguments this fetches a batch of up to 100 with a null start, and passes null for
     * role and query; DefaultParameterValues mirrors these Kotlin defaults for the HTTP layer.
     */
    public suspend fun getAllParticipants(batchInfo: BatchInfo = BatchInfo(null, 100), project: ProjectIdentifier, role: ProjectRoleIn? = null, query: String? = null): Batch<ParticipantOnProject>

    /**
     * This uses the same paging and filter defaults as the members query, but it returns teams
     * instead of profiles.
     */
    @Rest.Query(path = "teams", displayName = "Get all participants")
    @HttpApiDoc("Returns all project participant teams")
    @Rights(NsAdmin.View::class)
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "batchInfo", defaultValue = "_"),
        DefaultParameterValues.Param(name = "role", defaultValue = "null"),
        DefaultParameterValues.Param(name = "query", defaultValue = "null")
    ])
    public suspend fun getAllParticipantTeams(batchInfo: BatchInfo = BatchInfo(null, 100), project: ProjectIdentifier, role: ProjectRoleIn? = null, query: String? = null): Batch<ParticipantTeamOnProject>

    /**
     * Only the listed profiles are looked up, and the result is a plain List, so this call does no
     * paging.
     */
    @Http.Get(path = "members/by-ids", displayName = "Get participants by profiles")
    @HttpApiDoc("Returns project participants by provided profiles")
    @Rights(NsAdmin.View::class)
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    @DefaultParameterValues(params = [])
    public suspend fun getParticipantsByProfileIds(project: ProjectIdentifier, profiles: List<ProfileIdentifier>): List<ParticipantOnProject>

    /**
     * This is the team counterpart of the lookup by profile ids, and it returns a plain List as
     * well.
     */
    @Http.Get(path = "teams/by-ids", displayName = "Get participants by teams")
    @HttpApiDoc("Returns project participant teams by provided teams")
    @Rights(NsAdmin.View::class)
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    @DefaultParameterValues(params = [])
    public suspend fun getParticipantsByTeamIds(project: ProjectIdentifier, teams: List<TeamIdentifier>): List<ParticipantTeamOnProject>

    /**
     * The {profile} path segment binds to the profile parameter, and this call needs
     * NamespaceAdministrator rather than View.
     */
    @Rest.Delete(path = "members/{profile}", displayName = "Remove participant")
    @HttpApiDoc("Removes participant")
    @Rights(NsAdmin.NamespaceAdministrator::class)
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    @DefaultParameterValues(params = [])
    public suspend fun removeParticipant(project: ProjectIdentifier, profile: ProfileIdentifier)

    /**
     * The {team} path segment binds to the team parameter.
     */
    @Rest.Delete(path = "teams/{team}", displayName = "Remove participant")
    @HttpApiDoc("Removes participant")
    @Rights(NsAdmin.NamespaceAdministrator::class)
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    @DefaultParameterValues(params = [])
    public suspend fun removeTeamParticipant(project: ProjectIdentifier, team: TeamIdentifier)

    /**
     * Roles come in two lists, so a single request can grant some roles and revoke others.
     */
    @Http.Post(path = "members/update", displayName = "Update participant roles")
    @HttpApiDoc("Adds or removes project participant roles")
    @Rights(NsAdmin.NamespaceAdministrator::class)
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    @DefaultParameterValues(params = [])
    public suspend fun updateParticipant(project: ProjectIdentifier, profile: ProfileIdentifier, addRoles: List<ProjectRoleIn>, removeRoles: List<ProjectRoleIn>)

    /**
     * This call takes the same two role lists as updateParticipant, applied to a team.
     */
    @Http.Post(path = "teams/update", displayName = "Update participant roles")
    @HttpApiDoc("Adds or removes project team participant roles")
    @Rights(NsAdmin.NamespaceAdministrator::class)
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    @DefaultParameterValues(params = [])
    public suspend fun updateTeamParticipant(project: ProjectIdentifier, team: TeamIdentifier, addRoles: List<ProjectRoleIn>, removeRoles: List<ProjectRoleIn>)

    // deprecated API

    @Deprecated("Use updateTeamParticipant")
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    public suspend fun addMemberTeam(project: ProjectIdentifier, teamId: String)

    /**
     * Implementers get this method for free: it wraps the raw project id string in
     * ProjectIdentifier.Id and forwards it, together with the team id, to addMemberTeam.
     */
    @Deprecated("Use updateTeamParticipant")
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    public suspend fun addTeam(projectId: String, teamId: String) {
        addMemberTeam(ProjectIdentifier.Id(projectId), teamId)
    }

    /**
     * The role is an optional free-form string, and the call returns a nullable Ref to the new
     * member record.
     */
    @Deprecated("Use updateParticipant")
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    public suspend fun addMember(project: ProjectIdentifier, profile: ProfileIdentifier, role: String? = null): Ref<ProjectTeamMemberRecord>?

    @Deprecated("Use updateParticipant")
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    public suspend fun updateMember(project: ProjectIdentifier, profile: ProfileIdentifier, role: KOption<String> = KOption.none())

    @Deprecated("Use new API")
    @ApiFlagAnnotation(Flags.NewMembersNew::class)
    public suspend fun removeMember(project: ProjectIdentifier, profile: ProfileIdentifier)

    /**
     * This call is gated by RemoveMemberByProfileId and not by NewMembersNew like the rest.
     */
    @Deprecated("Use new API")
    @ApiFlagAnnotation(Flags.RemoveMemberByProfileId::class)
    public suspend fun removeMemberProfile(project: ProjectIdentifier, profile: ProfileIdentifier)

    /**
     * From here to the end of the interface, the deprecated calls carry no flag annotation.
     */
    @Deprecated("Use new API")
    public suspend fun attachTeam(project: ProjectIdentifier, team: String)

    @Deprecated("Use new API")
    public suspend fun detachTeam(project: ProjectIdentifier)

    @Deprecated("Use new API")
    public suspend fun extractTeam(project: ProjectIdentifier, name: String, parentTeamId: String? = null): Ref<TD_Team>

    /**
     * This call pages by 15 by default, compared with 100 for getAllParticipants.
     */
    @Deprecated("Use new API")
    public suspend fun findMembers(project: ProjectIdentifier, batchInfo: BatchInfo = BatchInfo(null, 15), query: String? = null): Batch<Ref<TD_MemberProfile>>

    /**
     * The flags are grouped under the "projectTeam" key, and each one pairs a distinct number (1
     * to 3) with an on-premise version constant.
     */
    object Flags : ApiFlags("projectTeam") {
        object RemoveMemberByProfileId : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object NewMembers : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object NewMembersNew : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
    }

}
