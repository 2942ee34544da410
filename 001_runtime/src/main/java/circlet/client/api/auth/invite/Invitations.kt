/*
 * Declares the client API for personal invitations to join the organization, served under
 * team-directory/invitations and hidden as deprecated. An invitation is created for one email
 * address with an optional first and last name. After that it is referred to by its string id for
 * update and delete, and the list call returns references in pages. The project and team filters
 * on the list call are tied to the single flag in the nested Flags object.
 */
package circlet.client.api.auth.invite

import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "team-directory/invitations")
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
interface Invitations : Api {
    @HttpApiDoc("Create an invitation to join the current organization. Optionally, the team and/or role to join when accepting the invitation can be specified.")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "team", defaultValue = "null"),
            DefaultParameterValues.Param(name = "role", defaultValue = "null"),
            DefaultParameterValues.Param(name = "project", defaultValue = "null"),
            DefaultParameterValues.Param(name = "projectRole", defaultValue = "null"),
            DefaultParameterValues.Param(name = "globalRole", defaultValue = "null")
        ]
    )
    /**
     * Only the email must have a value, while first and last name must be passed but may be null.
     * Unlike invitation links, projectRole and globalRole default to null here, and the call
     * returns a reference rather than the full invitation.
     */
    @Rest.Create
    suspend fun createInvitation(
        inviteeEmail: String,
        inviteeFirstName: String?,
        inviteeLastName: String?,
        team: String? = null,
        role: String? = null,
        project: ProjectIdentifier? = null,
        projectRole: ProjectTeamRole? = null,
        globalRole: GlobalRole? = null
    ): Ref<Invitation>

    @HttpApiDoc("Get a list of invitations")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "withDeleted", defaultValue = "false"),
            DefaultParameterValues.Param(name = "projects", defaultValue = "null"),
            DefaultParameterValues.Param(name = "teams", defaultValue = "null")
        ]
    )
    /**
     * Each page holds references, not full invitations. When withDeleted is false, deleted
     * invitations are skipped, and the optional projects and teams lists narrow the result under
     * the InvitationsByProjectAndTeam flag.
     */
    @Rest.Query
    suspend fun invitations(
        batchInfo: BatchInfo,
        withDeleted: Boolean = false,
        @ApiFlagAnnotation(Flags.InvitationsByProjectAndTeam::class) projects: List<ProjectIdentifier>? = null,
        @ApiFlagAnnotation(Flags.InvitationsByProjectAndTeam::class) teams: List<String>? = null
    ): Batch<Ref<Invitation>>

    @HttpApiDoc("Update an invitation. Optional parameters will be ignored when not specified and updated otherwise.")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "inviteeEmail", defaultValue = "null"),
            DefaultParameterValues.Param(name = "inviteeFirstName", defaultValue = "null"),
            DefaultParameterValues.Param(name = "inviteeLastName", defaultValue = "null"),
            DefaultParameterValues.Param(name = "team", defaultValue = "_"),
            DefaultParameterValues.Param(name = "role", defaultValue = "_"),
            DefaultParameterValues.Param(name = "project", defaultValue = "_"),
            DefaultParameterValues.Param(name = "projectRole", defaultValue = "null")
        ]
    )
    /**
     * The target is chosen by the id parameter rather than by a path segment. Email, the two names
     * and projectRole use null for no change, while team, role and project use KOption.none for
     * the same.
     */
    @Rest.Update()
    suspend fun updateInvitation(
        id: String,
        inviteeEmail: String? = null,
        inviteeFirstName: String? = null,
        inviteeLastName: String? = null,
        team: KOption<String> = KOption.none,
        role: KOption<String> = KOption.none,
        project: KOption<out ProjectIdentifier> = KOption.none,
        projectRole: ProjectTeamRole? = null
    )

    @HttpApiDoc("Delete an invitation. Deleted invitations can no longer be used to join the organization.")
    @DefaultParameterValues(params = [])
    @Rest.Delete()
    suspend fun deleteInvitation(id: String)

    /**
     * Holds flag id 1 of the invitations group, which is numbered apart from the invitationLinks
     * group that has its own flag 1.
     */
    object Flags : ApiFlags("invitations") {

        object InvitationsByProjectAndTeam : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
    }
}
