/*
 * Declares the client-side remote API for the team-directory teams resource, marked deprecated and
 * hidden. Each suspend method is mapped to an HTTP verb and path by its annotations. A team can be
 * created and updated, archived and restored, or disbanded and un-disbanded. Every mutating method
 * with an HTTP annotation requires the SystemAdmin.ManageUsers right. Queries return paged Batch
 * results of Ref<TD_Team>, while the sync endpoint is switched on through the nested Flags object.
 * Shared name, description and email limits sit in the companion object.
 */
package circlet.client.api.td

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.TD_TeamStats
import circlet.common.permissions.SystemAdmin
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.SyncBatchInfo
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
import runtime.batch.SyncBatch

@HttpApi(resource = "team-directory/teams")
@HttpApiDeprecated(
    since = "2024-04-03",
    message = "Candidate to be removed from CodeCanvas",
    hidden = true
)
interface Teams : Api {
    /**
     * Only available while Flags.TeamsSyncApi is enabled. It returns team refs whose etag is above
     * the one carried in batchInfo, so a caller can poll repeatedly with the last etag it saw.
     */
    @Http.Get(displayName = "Get sync batch", path = "sync-batch")
    @HttpApiDoc("Get teams for synchronization with third-party system. Teams with etag greater than specified value are returned. Read more in the [documentation](https://www.jetbrains.com/help/space/sync-api.html).")
    @ApiFlagAnnotation(Flags.TeamsSyncApi::class)
    @DefaultParameterValues()
    suspend fun getSyncBatch(batchInfo: SyncBatchInfo): SyncBatch<Ref<TD_Team>>

    /**
     * The filters combine with AND, and withArchived defaults to false, so archived teams are left
     * out unless the caller asks for them.
     */
    @Rest.Query
    @HttpApiDoc("Get or search all teams. Parameters are applied as 'AND' filters.")
    suspend fun query(batchInfo: BatchInfo, query: String = "", withArchived: Boolean = false): Batch<Ref<TD_Team>>

    /**
     * This takes a typed TeamIdentifier where the other methods take raw String ids, and it
     * returns null instead of a ref when no team matches.
     */
    @Rest.Get("{id}")
    @HttpApiDoc("Get a team by ID")
    suspend fun findById(id: TeamIdentifier, withArchived: Boolean = false): Ref<TD_Team>?

    @Rest.Query("{id}/direct-members")
    @HttpApiDoc("Get or search direct members of a given team")
    suspend fun queryDirectMembers(batchInfo: BatchInfo, query: String = "", id: String): Batch<Ref<TD_MemberProfile>>

    /**
     * Only name is required. The companion constants give the name a length of 2 to 100
     * characters, the description at most 2048 characters, and at most 5 emails.
     */
    @Rest.Create
    @HttpApiDoc("Create a new team")
    @Rights(SystemAdmin.ManageUsers::class)
    suspend fun create(
        name: String,
        description: String? = null,
        emails: Array<String>? = null,
        parentId: String? = null,
        defaultManager: String? = null,
        externalId: String? = null
    ): Ref<TD_Team>

    /**
     * Each KOption parameter defaults to KOption.none(), which keeps an omitted field apart from
     * one explicitly set to null. emails is a plain nullable array and has no such distinction.
     */
    @Rest.Update("{id}", displayName = "Update team")
    @HttpApiDoc("Update a team")
    @Rights(SystemAdmin.ManageUsers::class)
    suspend fun update(
        id: String,
        name: KOption<String> = KOption.none(),
        description: KOption<String?> = KOption.none(),
        emails: Array<String>? = null,
        parentId: KOption<String?> = KOption.none(),
        defaultManager: KOption<String?> = KOption.none(),
        externalId: KOption<String?> = KOption.none()
    ): Ref<TD_Team>

    /**
     * Mapped to HTTP DELETE but documented as archiving, and undone by restore. It returns a list
     * of refs rather than a single team.
     */
    @Rest.Delete("{id}", displayName = "Archive team")
    @HttpApiDoc("Archive a team")
    @Rights(SystemAdmin.ManageUsers::class)
    suspend fun archive(id: String): List<Ref<TD_Team>>

    /**
     * This reverses archive for a single team and returns its ref.
     */
    @Http.Post("{id}/restore", displayName = "Restore team")
    @HttpApiDoc("Restore an archived team")
    @Rights(SystemAdmin.ManageUsers::class)
    suspend fun restore(id: String): Ref<TD_Team>

    /**
     * This has no HTTP or Rights annotation, unlike the single-team restore.
     */
    suspend fun batchRestore(ids: List<String>): List<Ref<TD_Team>>

    /**
     * Disbanding is separate from archiving, and cancelDisbanding is its counterpart, documented
     * as also restoring the members.
     */
    @Http.Delete("{id}/disband", displayName = "Disband team")
    @HttpApiDoc("Disband a team")
    @Rights(SystemAdmin.ManageUsers::class)
    suspend fun disband(id: String): List<Ref<TD_Team>>

    @Http.Post("{id}/cancel-disbanding", displayName = "Cancel team disbanding")
    @HttpApiDoc("Cancel disbanding a team and restore its members")
    @Rights(SystemAdmin.ManageUsers::class)
    suspend fun cancelDisbanding(id: String)

    /**
     * This has no HTTP annotation and returns one TD_TeamStats per entry of the result list for
     * the given team ids.
     */
    suspend fun getTeamStats(teamIds: List<String>): List<TD_TeamStats>

    /**
     * This is the flag namespace "teams". TeamsSyncApi has id 1 within it and is tied to an
     * on-premise version constant.
     */
    object Flags : ApiFlags("teams") {
        object TeamsSyncApi : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
    }

    companion object {
        const val TEAM_NAME_MIN_LENGTH: Int = 2
        const val TEAM_NAME_MAX_LENGTH: Int = 100
        const val TEAM_DESCRIPTION_MIN_LENGTH: Int = 0
        const val TEAM_DESCRIPTION_MAX_LENGTH: Int = 2048
        const val TEAM_MAX_EMAILS: Int = 5
    }
}
