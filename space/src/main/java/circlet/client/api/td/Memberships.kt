/*
 * Declares the HTTP contract for team memberships: creating, querying, updating, archiving and
 * revoking memberships, handling membership requests, finding manager candidates and reading
 * membership ratios. Implementers supply every body except updateMembershipRequest, which forwards
 * to approveMembershipRequests. The annotations on each method set its HTTP verb and path, the
 * rights it needs, the optional feature it depends on and, where present, the API flag that gates
 * it.
 */
package circlet.client.api.td

import circlet.client.api.MembershipRatio
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TeamMembershipIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.common.permissions.EditProfile2
import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.SystemAdmin
import circlet.common.permissions.ViewMemberMemberships
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.SyncBatchInfo
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiOptionalFeature
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import kotlin.Pair
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.SyncBatch

/**
 * All relative paths below, such as "{membershipId}" or "requests", sit under this resource, and
 * the whole interface is marked deprecated and hidden.
 */
@HttpApi(resource = "team-directory/memberships")
@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
interface Memberships : Api {

    /**
     * Flag group "memberships"; each nested flag takes a distinct number within it, and both are
     * tied to the same on-premise version constant.
     */
    object Flags : ApiFlags("memberships") {
        /**
         * Gates getSyncBatch.
         */
        object MembershipsSyncApi : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        /**
         * Gates partialMembershipRatios.
         */
        object MembershipRatios : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
    }

    /**
     * Only memberships whose etag is greater than the value carried in batchInfo come back, so
     * passing the etag from the previous batch returns just the later changes.
     */
    @Http.Get("sync-batch", "Get sync batch")
    @HttpApiDoc("Get memberships for synchronization with third-party system. Memberships with etag greater than specified value are returned. " +
            "Read more in the [documentation](https://docs.example/help/sync-api.html).")
    /**
     * Reads need ViewMemberMemberships, while create, update, archive, revoke and request approval
     * need SystemAdmin.ManageUsers.
     */
    @Rights(ViewMemberMemberships::class)
    @ApiFlagAnnotation(Flags.MembershipsSyncApi::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun getSyncBatch(batchInfo: SyncBatchInfo): SyncBatch<Ref<TD_Membership>>

    /**
     * The lead flag is marked for removal. Leaving out manager, the active dates,
     * previousMembershipId or custom field values sends null, and requiresApproval defaults to
     * false.
     */
    @Rest.Create
    @HttpApiDoc("Create a team membership")
    @Rights(SystemAdmin.ManageUsers::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun createMembership(
        member: ProfileIdentifier,
        teamId: String,
        roleId: String,
        @HttpApiDeprecated("The property is deprecated", since = "2020-12-01", forRemoval = true)
        lead: Boolean = false,
        manager: ProfileIdentifier? = null,
        activeSince: KotlinXDateTime? = null,
        activeTill: KotlinXDateTime? = null,
        previousMembershipId: String? = null,
        requiresApproval: Boolean = false,
        customFieldValues: List<CustomFieldInputValue>? = null,
    ): Ref<TD_Membership>

    /**
     * Each non-null filter narrows the result further. With directTeams or directRoles left at
     * false, their filters take their own default matching, and withArchived defaults to false.
     */
    @Rest.Query
    @HttpApiDoc("Get/search team memberships. Parameters are applied as 'AND' filters.")
    @Rights(ViewMemberMemberships::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun memberships(
        batchInfo: BatchInfo,
        identifiers: List<TeamMembershipIdentifier>? = null,
        profiles: List<ProfileIdentifier>? = null,
        teams: List<String>? = null,
        directTeams: Boolean = false,
        roles: List<String>? = null,
        directRoles: Boolean = false,
        since: KotlinXDateTime? = null,
        till: KotlinXDateTime? = null,
        requiresApproval: Boolean? = null,
        withArchived: Boolean = false,
    ): Batch<Ref<TD_Membership>>

    /**
     * Takes a TeamMembershipIdentifier, while the update, delete and revoke methods take a plain
     * String id.
     */
    @Rest.Get("{membershipId}")
    @HttpApiDoc("Get a single membership by its identifier")
    @Rights(ViewMemberMemberships::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun membership(membershipId: TeamMembershipIdentifier): Ref<TD_Membership>

    /**
     * Nullable parameters left null are ignored. The KOption parameters default to none, which
     * marks them as not supplied. requiresApproval is not nullable, so a call that omits it still
     * passes false.
     */
    @Rest.Update("{membershipId}")
    @HttpApiDoc("Update a team membership. Optional parameters will be ignored when null and updated otherwise.")
    @Rights(SystemAdmin.ManageUsers::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun updateMembership(
        membershipId: String,
        teamId: String? = null,
        roleId: String? = null,
        @HttpApiDeprecated("The property is deprecated", since = "2020-12-01", forRemoval = true)
        lead: Boolean? = null,
        manager: KOption<ProfileIdentifier> = KOption.none(),
        activeSince: KOption<KotlinXDateTime> = KOption.none(),
        activeTill: KOption<KotlinXDateTime> = KOption.none(),
        requiresApproval: Boolean = false,
        customFieldValues: List<CustomFieldInputValue>? = null,
    ): Ref<TD_Membership>

    /**
     * The default delete = true archives the membership; passing false restores it, so the same
     * endpoint also undoes an archive.
     */
    @Rest.Delete("{membershipId}")
    @HttpApiDoc("Archive/unarchive a team membership. Setting delete to true will archive the membership, false will restore it.")
    @Rights(SystemAdmin.ManageUsers::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun deleteMembership(membershipId: String, delete: Boolean = true)

    /**
     * Unlike revokeMembership, the end time is required and the change needs approval before it
     * applies.
     */
    @Rest.Update("{membershipId}/request-revoke", "Request membership revocation")
    @HttpApiDoc("Request a team membership to end at a given date/time. Will need approval.")
    @Rights(SystemAdmin.ManageUsers::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun requestMembershipRevoke(membershipId: String, till: KotlinXDateTime)

    /**
     * Served as an HTTP DELETE on the "revoke" sub-path. Here till may be null, whereas
     * requestMembershipRevoke requires it.
     */
    @Http.Delete("{membershipId}/revoke", "Revoke membership")
    @HttpApiDoc("Revoke a team membership to end at a given date/time")
    @Rights(SystemAdmin.ManageUsers::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun revokeMembership(membershipId: String, till: KotlinXDateTime?)

    /**
     * teamId has no default, so callers must pass it even when it is null. direct defaults to
     * true. Each result pairs the member's profile with the requested membership.
     */
    @Rest.Query("requests")
    @HttpApiDoc("Get/search all membership requests. Parameters are applied as 'AND' filters.")
    @Rights(SystemAdmin.ManageUsers::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun membershipRequests(
        batchInfo: BatchInfo,
        teamId: String?,
        direct: Boolean? = true,
    ): Batch<Pair<Ref<TD_MemberProfile>, Ref<TD_Membership>>>

    /**
     * Delegates to approveMembershipRequests with a one-element array, so single and bulk approval
     * share one path: true approves the request and false rejects it.
     */
    @Rest.Update("requests/{membershipRequestId}")
    @HttpApiDoc("Approve/reject a team membership request. Setting approved to true will approve the membership request, false will reject it.")
    @Rights(SystemAdmin.ManageUsers::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun updateMembershipRequest(membershipRequestId: String, approved: Boolean) =
        approveMembershipRequests(arrayOf(membershipRequestId), approved)

    /**
     * Needs EditProfile2 rather than ManageUsers, and returns the membership that the request
     * referred to.
     */
    @Rest.Delete("requests/{membershipRequestId}")
    @HttpApiDoc("Delete a team membership request")
    @Rights(EditProfile2::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun deleteMembershipRequest(membershipRequestId: String): Ref<TD_Membership>

    /**
     * Bulk form behind updateMembershipRequest. It carries no HTTP, rights or feature annotation
     * of its own.
     */
    suspend fun approveMembershipRequests(membershipRequestIds: Array<String>, approved: Boolean)

    /**
     * Has no Rights annotation. term is required, while teamId and excludedMemberId narrow the
     * candidates when they are given.
     */
    @Rest.Get("manager-candidates")
    @HttpApiDoc("Query profiles that can be a manager")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun managerCandidates(
        batchInfo: BatchInfo,
        term: String,
        teamId: String? = null,
        excludedMemberId: String? = null,
    ): Batch<Ref<TD_MemberProfile>>

    /**
     * Takes profile ids as plain strings and returns one list of ratios. It carries only a flag
     * annotation and no HTTP mapping.
     */
    @ApiFlagAnnotation(Flags.MembershipRatios::class)
    suspend fun partialMembershipRatios(profile: List<String>): List<MembershipRatio>
}
