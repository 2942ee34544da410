/*
 * Declares the suspend API for managing invitations: create one for an email with optional names,
 * project and role, list them in batches, update fields, and delete by id. Listing can include
 * deleted invitations and filter by projects and teams. Those two filters are gated behind a flag.
 * In updateInvitation, KOption lets an omitted project (None, the default) differ from an explicit
 * value, which may itself be null.
 */
package circlet.client.api.auth.invite

import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface Invitations : Api {
    /**
     * Flag group "invitations"; flag 1 ties the project and team filters in invitations to an
     * on-premise version constant.
     */
    object Flags : ApiFlags("invitations") {
        object InvitationsByProjectAndTeam : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
    }

    suspend fun createInvitation(
        inviteeEmail: String,
        inviteeFirstName: String?,
        inviteeLastName: String?,
        project: ProjectIdentifier? = null,
        globalRole: GlobalRole? = null,
        customGlobalRoleId: String? = null
    ): Ref<Invitation>?


    suspend fun invitations(
        batchInfo: BatchInfo,
        withDeleted: Boolean = false,
        @ApiFlagAnnotation(Flags.InvitationsByProjectAndTeam::class) projects: List<ProjectIdentifier>? = null,
        @ApiFlagAnnotation(Flags.InvitationsByProjectAndTeam::class) teams: List<String>? = null
    ): Batch<Ref<Invitation>>?

    suspend fun updateInvitation(
        id: String,
        inviteeEmail: String? = null,
        inviteeFirstName: String? = null,
        inviteeLastName: String? = null,
        project: KOption<ProjectIdentifier?> = KOption.None
    )

    suspend fun deleteInvitation(id: String)
}
