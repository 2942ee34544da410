/*
 * Supplies channel subscribers as goto items for a paged batch source and keeps a live subscriber
 * count. Construction starts a retried UI coroutine that watches the channel's counter arena
 * record. When that record is not usable, the coroutine asks the server for the total instead.
 * Each counter change is re-emitted through updated so listeners refresh, and each load call
 * fetches one page of profile refs, resolves them in the arena, then turns them into items.
 */
package circlet.m2

import circlet.client.M2Ex
import circlet.client.api.ChannelSubscribersCounter2
import circlet.client.api.ChannelSubscribersCounterArena2
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.m2
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.gotoProfileItem
import circlet.gotoEverything.providers.gotoProfile.profileMembership
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveOrFetch
import circlet.workspaces.Workspace
import kotlin.random.Random
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.backoff
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.batchFirst
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.markAsLazy
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Source
import runtime.reactive.mutableProperty
import runtime.reactive.unitSource

class ParticipantsProfilesSourceProvider(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val channelId: String,
    val useArena: Boolean = true,
    private val workspace: Workspace
) : Lifetimed, BatchSourceProvider<GotoItem, String> {

    /**
     * Null until the first count arrives, either from the arena record or from the server total.
     */
    val counter = mutableProperty<Int?>(null)
    /**
     * When useArena is false this stays false, so the count always comes from the server.
     */
    private var arenaBasedCounter = useArena

    /**
     * Random per instance; sent with both the count request and the preview request.
     */
    internal val salt = Random.nextInt()

    init {
        launch(Ui) {
            backoff {
                val arenaId = id(ChannelSubscribersCounterArena2, channelId)
                // Each next() call ends the lifetime handed out before, so a new server count
                // request cancels one still running.
                val recalculationLifetimes = SequentialLifetimes(lifetime)
                client.arena.lookupArena(arenaId)
                    .recordsLive<ChannelSubscribersCounter2>(lifetime)
                    .forEach(lifetime) { records ->
                        val record = records.firstOrNull() as ChannelSubscribersCounter2?

                        if (useArena) {
                            // A missing record still counts as arena based, but a record with
                            // count 0 switches to the server: count 0 gives false, and the branch
                            // below requests batchFirst with an empty query.
                            arenaBasedCounter = record == null || record.count > 0
                        }

                        if (arenaBasedCounter) {
                            // While no record exists yet, counter keeps its value.
                            record?.let { counter.value = it.count }
                        } else {
                            // No usable arena counter: ask the server for the total instead
                            val lt = recalculationLifetimes.next()
                            lt.launch(Ui) {
                                val batch = M2Ex(m2(client.api)).subscribers2(
                                    batchFirst,
                                    "",
                                    channelId,
                                    salt
                                )
                                // A batch without a total leaves counter unchanged.
                                batch.totalCount?.let { counter.value = it }
                            }
                        }
                    }
                // Fetches the counter record if the arena lacks it, which the live subscription
                // above then receives.
                Ref<ChannelSubscribersCounter2>("0", arenaId, client.arena).resolveOrFetch()
            }
        }
    }

    override val local = false

    override val ignorable = false

    override val updated: Source<Unit> = counter.changes.unitSource()

    val profilesPreview: Property<List<TD_MemberProfile>> by lazy {
        markAsLazy(ParticipantsProfilesSourceProviderSpecialInlinedLazyVMClosure1x1(this))
    }

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        // Position is null for the first page, and the matcher text is sent as the search query.
        val batch = load(BatchInfo(query.position as String?, query.batchSize), query.matcher.text)
        val profiles = batch.data.map { profileMembership(it) }
        // All memberships of the page are resolved in one call before items are built.
        client.arena.resolveRefsOrFetch(profiles, trace = "Channel_Participants")

        val data = batch.data.map { ref ->
            item(ref, 2)
        }
        // Reports the page size as the count loaded, plus the server total if one was given.
        return BatchSourceResponse(data, batch.next, batch.data.size, batch.totalCount)
    }

    /**
     * Unlike the count and preview requests, this passes no salt.
     */
    suspend fun load(batchInfo: BatchInfo, query: String): Batch<Ref<TD_MemberProfile>> {
        return M2Ex(m2(client.api)).subscribers2(batchInfo, query, channelId)
    }

    private fun item(
        profile: Ref<TD_MemberProfile>,
        weight: Int
    ): GotoItem = gotoProfileItem(profile, workspace, weight)
}
