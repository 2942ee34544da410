/*
 * Declares the client API for organization-wide invitation links, served under the
 * team-directory/invitation-links resource and marked as a hidden deprecated candidate for
 * removal. A link is created with a name, an expiry and an invitee limit. Links can be listed in
 * pages, listed as references with the same filters, updated field by field and deleted by id, and
 * the accepted invitations can be read back page by page. Optional parameters that are tied to a
 * flag point to the numbered flags in the nested Flags object, so they belong to the feature level
 * those flags mark.
 */
package circlet.client.api.auth.invite

import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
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

@HttpApi(resource = "team-directory/invitation-links")
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
interface InvitationLinks : Api {
    /**
     * Name, expiry and invitee limit are required, while team, role and project are optional. When
     * a Kotlin caller leaves them out, the project role falls back to Member and the global role
     * to GlobalMember, while team, role and project stay null.
     */
    @HttpApiDoc("Create an organization-wide invitation link")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "team", defaultValue = "null"),
            DefaultParameterValues.Param(name = "role", defaultValue = "null"),
            DefaultParameterValues.Param(name = "project", defaultValue = "null"),
            DefaultParameterValues.Param(name = "projectRole", defaultValue = "_"),
            DefaultParameterValues.Param(name = "globalRole", defaultValue = "_")
        ]
    )
    @Rest.Create
    suspend fun createInvitationLink(
        name: String,
        expiresAt: KotlinXDateTime,
        inviteeLimit: Int,
        team: String? = null,
        role: String? = null,
        project: ProjectIdentifier? = null,
        projectRole: ProjectTeamRole? = ProjectTeamRole.Member,
        globalRole: GlobalRole? = GlobalRole.GlobalMember
    ): Pair<String, InvitationLink>

    @HttpApiDoc("Get organization-wide invitation links")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "withDeleted", defaultValue = "false"),
            DefaultParameterValues.Param(name = "projects", defaultValue = "null"),
            DefaultParameterValues.Param(name = "teams", defaultValue = "null")
        ]
    )
    /**
     * Returns one page of links as chosen by batchInfo. When withDeleted is false, deleted links
     * are left out. The projects and teams lists are null by default, narrow the result when
     * given, and belong to the InvitationLinksByProjectAndTeam flag.
     */
    @Rest.Query
    suspend fun invitationLinks(
        batchInfo: BatchInfo,
        withDeleted: Boolean = false,
        @ApiFlagAnnotation(Flags.InvitationLinksByProjectAndTeam::class) projects: List<ProjectIdentifier>? = null,
        @ApiFlagAnnotation(Flags.InvitationLinksByProjectAndTeam::class) teams: List<String>? = null,
    ): Batch<InvitationLink>

    /**
     * Takes the same filters as invitationLinks but gives references to InvitationLinkRecord
     * instead of InvitationLink values, and the whole method is tied to the InvitationLinkRefs
     * flag.
     */
    @ApiFlagAnnotation(Flags.InvitationLinkRefs::class)
    suspend fun invitationLinkRefs(
        batchInfo: BatchInfo,
        withDeleted: Boolean = false,
        projects: List<ProjectIdentifier>? = null,
        teams: List<String>? = null,
    ): Batch<Ref<InvitationLinkRecord>>

    @HttpApiDoc("Update an organization-wide invitation link")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "name", defaultValue = "null"),
            DefaultParameterValues.Param(name = "expiresAt", defaultValue = "null"),
            DefaultParameterValues.Param(name = "inviteeLimit", defaultValue = "null"),
            DefaultParameterValues.Param(name = "team", defaultValue = "_"),
            DefaultParameterValues.Param(name = "position", defaultValue = "_"),
            DefaultParameterValues.Param(name = "project", defaultValue = "_"),
            DefaultParameterValues.Param(name = "projectRole", defaultValue = "null")
        ]
    )
    /**
     * The plain nullable parameters use null to mean no change. Team, position and project use
     * KOption instead, where KOption.none means the field is not being set.
     */
    @Rest.Update("{invitationLinkId}")
    suspend fun updateInvitationLink(
        invitationLinkId: String,
        name: String? = null,
        expiresAt: KotlinXDateTime? = null,
        inviteeLimit: Int? = null,
        team: KOption<String> = KOption.none,
        position: KOption<String> = KOption.none,
        project: KOption<out ProjectIdentifier> = KOption.none,
        projectRole: ProjectTeamRole? = null
    )

    @HttpApiDoc("Delete currently active organization-wide invitation link")
    @DefaultParameterValues(params = [])
    @Rest.Delete("{invitationLinkId}")
    suspend fun deleteInvitationLink(invitationLinkId: String)

    /**
     * Pages through accepted invitations. The optional invitationLinkId, tied to the
     * AcceptedInvitationsByLinkId flag, narrows the result to the acceptances of one link.
     */
    suspend fun acceptedInvitationLinks(
        batchInfo: BatchInfo,
        @ApiFlagAnnotation(Flags.AcceptedInvitationsByLinkId::class) invitationLinkId: String? = null
    ): Batch<AcceptedInvitationLink>

    /**
     * Flag ids 1 to 3 are distinct within the invitationLinks group, and each one is linked to the
     * same on-premise version constant.
     */
    object Flags : ApiFlags("invitationLinks") {

        object InvitationLinksByProjectAndTeam : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        object AcceptedInvitationsByLinkId : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        object InvitationLinkRefs : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
    }
}
