/*
 * Declares the invitation link API: creating, listing, updating and deleting links, and listing
 * the invitations accepted through them. The listing calls page through BatchInfo and return a
 * Batch. Every method returns a nullable result. Some newer parameters and one method are gated by
 * flags numbered 1 to 3 in the invitationLinks group, each tied to an on-premise version. In
 * updateInvitationLink, project is wrapped in KOption so that leaving it out can be told apart
 * from passing null.
 */
package circlet.client.api.auth.invite

import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import kotlin.Pair
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface InvitationLinks : Api {
    /**
     * Returns a pair of a String and the created link. globalRole defaults to GlobalMember unless
     * the caller passes another role or null.
     */
    suspend fun createInvitationLink(
        name: String,
        expiresAt: KotlinXDateTime,
        inviteeLimit: Int,
        project: ProjectIdentifier? = null,
        globalRole: GlobalRole? = GlobalRole.GlobalMember,
        customGlobalRoleId: String? = null,
    ): Pair<String, InvitationLink>?

    // same result as invitationLinks, but as Refs
    @ApiFlagAnnotation(Flags.InvitationLinkRefs::class)
    suspend fun invitationLinkRefs(
        batchInfo: BatchInfo,
        withDeleted: Boolean = false,
        projects: List<ProjectIdentifier>? = null,
        teams: List<String>? = null
    ): Batch<Ref<InvitationLinkRecord>>?

    /**
     * @param withDeleted include links deleted by [deleteInvitationLink]
     */
    suspend fun invitationLinks(
        batchInfo: BatchInfo,
        withDeleted: Boolean = false,
        @ApiFlagAnnotation(Flags.InvitationLinksByProjectAndTeam::class) projects: List<ProjectIdentifier>? = null,
        @ApiFlagAnnotation(Flags.InvitationLinksByProjectAndTeam::class) teams: List<String>? = null
    ): Batch<InvitationLink>?

    suspend fun updateInvitationLink(
        invitationLinkId: String,
        name: String? = null,
        expiresAt: KotlinXDateTime? = null,
        inviteeLimit: Int? = null,
        project: KOption<ProjectIdentifier?> = KOption.none
    ): Unit?

    suspend fun deleteInvitationLink(invitationLinkId: String): Unit?

    suspend fun acceptedInvitationLinks(
        batchInfo: BatchInfo,
        @ApiFlagAnnotation(Flags.AcceptedInvitationsByLinkId::class) invitationLinkId: String? = null
    ): Batch<AcceptedInvitationLink>?

    object Flags : ApiFlags("invitationLinks") {
        // Gates the projects and teams filters of invitationLinks.
        object InvitationLinksByProjectAndTeam : ApiFlag(
            1,
            Flags,
            SpaceOnPremiseVersions.obsolete_v2023_1
        )

        // Gates the invitationLinkId filter of acceptedInvitationLinks.
        object AcceptedInvitationsByLinkId : ApiFlag(
            2,
            Flags,
            SpaceOnPremiseVersions.obsolete_v2023_1
        )

        // Gates the whole invitationLinkRefs method rather than a single parameter.
        object InvitationLinkRefs : ApiFlag(
            3,
            Flags,
            SpaceOnPremiseVersions.obsolete_v2023_1
        )
    }
}
