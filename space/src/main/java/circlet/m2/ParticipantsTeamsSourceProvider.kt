/*
 * Supplies one channel's team subscribers as goto items for batch search, gated by a permission
 * flag derived from the chat permissions. While that flag is true, a reactive view fetches a
 * zero-size batch in the background only to learn the total count. When the flag is false, the
 * count is set to 0. Each load call also refreshes the shared counter, and counter changes are
 * exposed as the updated signal.
 */
package circlet.m2

import circlet.client.M2Ex
import circlet.client.api.ChannelAction
import circlet.client.api.TD_Team
import circlet.client.api.impl.m2
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoTeamItem
import circlet.m2.permissions.ChatPermissions
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.async.backoff
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.emptyBatch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.unitSource
import runtime.reactive.view
import runtime.ui

class ParticipantsTeamsSourceProvider(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val channelId: String,
    val workspace: Workspace,
    chatPermissions: Property<ChatPermissions?>
) : Lifetimed, BatchSourceProvider<GotoItem, String> {

    /**
     * True when the permissions are still null or when the check result is null, so viewing is
     * only blocked by an explicit non-permitted answer.
     */
    private val canViewTeamsParticipants = derived {
        chatPermissions.live?.check(ChannelAction.ViewChannelParticipants)?.permitted ?: true
    }

    /**
     * Total team subscriber count, null until the first count arrives.
     */
    val counter = mutableProperty<Int?>(null)

    init {
        // Re-runs whenever the permission flag changes, with itLifetime scoped to the current
        // value.
        canViewTeamsParticipants.view(lifetime) { itLifetime, canView ->
            if (canView) {
                launch(itLifetime, ui) {
                    // Retries the count request with backoff inside the launched coroutine.
                    backoff {
                        val m2 = M2Ex(client.api.m2())
                        // Batch size 0 requests no rows; only totalCount is used.
                        val profiles =
                            m2.teamSubscribers(BatchInfo(null, 0), "", channelId)
                        counter.value = profiles.totalCount
                    }
                }
            }
            else {
                counter.value = 0
            }
        }
    }

    override val updated = counter.changes.unitSource()

    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        // Without permission, an empty batch is returned without a network call.
        val profiles = if (canViewTeamsParticipants.value) {
            val m2 = M2Ex(client.api.m2())
            m2.teamSubscribers(BatchInfo(query.position, query.batchSize), query.matcher.text, channelId)
        }
        else {
            emptyBatch()
        }

        // A null total leaves the previous count untouched.
        profiles.totalCount?.let {
            counter.value = it
        }

        val data = profiles.data.map {
            val item = gotoTeamItem(it, 4, null)

            item
        }
        // Passes the server's next cursor through, with the returned team count as the batch size.
        return BatchSourceResponse(data, profiles.next, profiles.data.size, profiles.totalCount)
    }

    suspend fun load(batchInfo: BatchInfo, query: String): Batch<Ref<TD_Team>> {
        if (!canViewTeamsParticipants.value)return emptyBatch()
        val ex = M2Ex(client.api.m2())
        val result = ex.teamSubscribers(batchInfo, query, channelId)
        // Unlike the override, this assigns the total even when it is null.
        counter.value = result.totalCount

        return result
    }

    override val ignorable: Boolean
        get() = false
}
