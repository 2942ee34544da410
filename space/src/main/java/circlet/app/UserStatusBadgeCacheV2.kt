/*
 * Keeps one reactive badge property per user id, created on first request, and fills these
 * properties from the user status service. Three signals (full reload, new cache entries, newly
 * subscribed users) are merged into one reload channel, which the setup lambda of durableFlux
 * hands to a consumer bound to that call's lifetime. With partial subscription enabled, setup
 * prunes unused entries, subscribes for a user list or for null above followedUsersLimit, and then
 * keeps the server subscription in step with the cache. Without it, setup subscribes for all
 * updates. Pushed Update messages are applied directly, and Reload messages start a full refetch.
 */
package circlet.app

import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusService
import circlet.client.api.UserStatusSubscriptionMod
import circlet.client.api.UserStatusUpdate
import circlet.client.api.impl.userStatusService
import circlet.platform.api.UserTiming
import circlet.platform.api.clientTimeZone
import circlet.platform.api.nowMs
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.metrics.MetricId
import circlet.platform.metrics.action
import circlet.platform.metrics.totalUsers
import circlet.withContext
import circlet.workspaces.ApiVersionsVm
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchForEach
import libraries.priratia.PriraTia
import runtime.markAsLazy
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.fire
import runtime.reactive.forEachAndImmediate
import runtime.reactive.map
import runtime.reactive.merge
import runtime.reactive.throttle
import runtime.ui

class UserStatusBadgeCacheV2(
    private val meId: String,
    internal val client: KCircletClient,
    private val flags: ApiVersionsVm,
    internal val config: UserStatusBadgeCacheConfig = UserStatusBadgeCacheConfig()
) : UserStatusBadgeCache {
    companion object : PriraTia()

    /**
     * Entries are removed only by cleanupNotUsedStatuses, which always keeps the meId entry.
     */
    private val statuses = mutableMapOf<String, TrackableStatusProperty>()
    private val reload: Signal<Unit> = Signal.create()
    private val addedToCache: Signal<Unit> = Signal.create()
    private val addedToSub: Signal<Set<String>> = Signal.create()
    /**
     * Null when the client has no telemetry; reportSubMod then does nothing.
     */
    private val metric: MetricId?

    init {
        /**
         * Unlimited: reload requests arriving while one is running are queued and handled in
         * order, so none is dropped.
         */
        val channel = Channel<Reload>(Channel.UNLIMITED)
        /**
         * Reload and addition bursts are throttled into one request per interval, while addedToSub
         * passes each set of ids through as it arrives.
         */
        merge(
            reload.throttle(ui, config.reloadAllIntervalMs).map { Reload.All },
            addedToCache.throttle(ui, config.newStatusesBatchIntervalMs).map { Reload.New },
            addedToSub.map { Reload.Users(it) }
        ).forEach(client.lifetime) { channel.trySend(it) }

        /**
         * Creating the own entry here puts meId in the map before the first setup call builds its
         * user list.
         */
        getStatus(meId)

        durableFlux(client.lifetime, client, { lt ->
            val partialSupported = flags.isFeatureEnabled(UserStatusService.Flags.PartialSubscription)
            channel.launchForEach(lt, ui, null, UserStatusBadgeCacheV2Closure5x1(this@UserStatusBadgeCacheV2, partialSupported))
            if (!partialSupported) {
                client.api.userStatusService().subscribeForUpdates(lt, clientTimeZone).apply {
                    // Firing after subscribing fetches every status once, so values changed before
                    // the subscription existed are not missed.
                    reload.fire()
                }
            } else {
                // Pruning first keeps stale ids out of the initial list and flags every remaining
                // entry as trackedOnServer.
                cleanupNotUsedStatuses()

                // With a limit of 100 and 150 cached ids, users is null rather than a 150-id list.
                val users = statuses.keys.takeIf { it.size < config.followedUsersLimit }?.toList()

                withContext(UserStatusService.Flags.PartialSubscription, UserStatusBadgeCacheV2Closure5x2(this@UserStatusBadgeCacheV2, lt, users)).also {
                    config.testOnlyListener?.invoke("trackFollowedUsers")
                    trackFollowedUsers(lt)
                    reload.fire()
                }
            }
        }, { update ->
            when (update) {
                is UserStatusUpdate.Reload -> {
                    reload.fire()
                }
                is UserStatusUpdate.Update -> {
                    applyActualStatuses(update.statuses)
                }
            }
        })
        metric = client.telemetry?.alloc(client.lifetime, "user_statuses")
    }

    /**
     * A live view of the map's keys, so later additions and removals show through it.
     */
    fun getKeys() = statuses.keys

    /**
     * The badge argument only seeds a newly created entry, and addedToCache fires only on
     * creation. The access time is refreshed on every call.
     */
    override fun getStatus(userId: String, badge: UserStatusBadge?): Property<UserStatusBadge?> = statuses.getOrPut(userId) {
        markAsLazy {
            addedToCache.fire()

            TrackableStatusProperty(badge)
        }
    }.apply {
        access = nowMs
    }

    private fun cleanupNotUsedStatuses() {
        // With now at 10000 and an interval of 3000, accessBound is 7000, and an entry survives
        // only if isRecentUsed(7000) is true or it belongs to meId.
        val accessBound = nowMs - config.recentUsedIntervalMs
        val trackList = statuses.filter { (userId, status) ->
            status.isRecentUsed(accessBound) || userId == meId
        }.keys
        statuses.keys.retainAll(trackList)
        statuses.forEach { it.value.trackedOnServer = true }
    }

    private fun trackFollowedUsers(lifetime: Lifetime) {
        // Conflated: triggers that arrive while a diff is running collapse into one further run.
        Channel<Unit>(Channel.CONFLATED).apply {
            launchForEach(lifetime, ui) {
                // This is taken before the cleanup call, because that call flags every remaining
                // entry and would hide the new ones.
                val alreadyTracked = statuses.filterValues { it.trackedOnServer }.keys.toSet()

                cleanupNotUsedStatuses()

                val toAdd = statuses.keys - alreadyTracked
                val toRemove = alreadyTracked - statuses.keys

                if (toAdd.isEmpty() && toRemove.isEmpty()) {
                    return@launchForEach
                }

                // Below the limit only the difference is sent; crossing it switches between all users and an explicit list
                val mod = when {
                    // With a limit of 100, going from 40 tracked ids to 45 with 5 new sends
                    // UsersMod(add = the 5 ids, remove = null).
                    alreadyTracked.size < config.followedUsersLimit && statuses.size < config.followedUsersLimit -> UserStatusSubscriptionMod.UsersMod(
                        toAdd.takeIf { it.isNotEmpty() }?.toList(),
                        toRemove.takeIf { it.isNotEmpty() }?.toList(),
                    )
                    // For example, 90 tracked ids growing to 120 switches to All.
                    alreadyTracked.size < config.followedUsersLimit && statuses.size >= config.followedUsersLimit -> {
                        UserStatusSubscriptionMod.All
                    }
                    // For example, 120 tracked ids shrinking to 80 sends the full 80-id list.
                    alreadyTracked.size >= config.followedUsersLimit && statuses.size < config.followedUsersLimit -> UserStatusSubscriptionMod.Users(statuses.keys.toList())
                    else -> null
                }

                // When both counts are at or above the limit, mod is null, so nothing is sent and
                // addedToSub does not fire.
                if (mod != null) {
                    reportSubMod(mod)
                    withContext(UserStatusService.Flags.PartialSubscription, UserStatusBadgeCacheV2TrackFollowedUsersClosure1x1(this@UserStatusBadgeCacheV2, mod))

                    if (toAdd.isNotEmpty())
                        // Newly subscribed ids get their current values through a Reload.Users
                        // request.
                        addedToSub.fire(toAdd)
                }
            }
            // forEachAndImmediate runs one diff at once with Unit, then again after each throttled
            // addition.
            addedToCache.throttle(ui, config.modifySubscriptionIntervalMs).forEachAndImmediate(lifetime, Unit) {
                trySend(Unit)
            }
        }
    }

    internal sealed interface Reload {
        object All : Reload
        object New : Reload
        class Users(val ids: Set<String>) : Reload
    }

    internal suspend fun reload(request: Reload, partialSupported: Boolean) {
        val allRequested: Set<String>
        val actualStatuses: List<UserStatusBadge>

        if (partialSupported) {
            // New selects entries no server response has touched yet, and Users selects exactly
            // the ids that were just subscribed.
            val requested = when (request) {
                is Reload.All -> statuses.keys
                is Reload.New -> statuses.filterValues { !it.hasServerValue }.keys
                is Reload.Users -> request.ids
            }.takeIf { it.isNotEmpty() } ?: return
            allRequested = requested
            actualStatuses = withContext(UserStatusService.Flags.PartialSubscription) {
                client.api.userStatusService().statuses(clientTimeZone, requested.toList())
            }
        } else {
            // Without partial support, every cached id counts as requested and the service is
            // asked for all statuses.
            allRequested = statuses.keys
            actualStatuses = client.api.userStatusService().statuses(clientTimeZone)
        }

        UserTiming.event("UserStatusBadgeCache:reload") {
            logger.debug { "Obtained ${actualStatuses.size} actual user status (all requested = ${allRequested.size})" }
            applyActualStatuses(actualStatuses)

            val retrieved = actualStatuses.mapTo(mutableSetOf(), UserStatusBadge::userId)

            // If {a, b, c} was requested and only a and b came back, c is set to null and marked
            // as server-known.
            val needToCleanup = allRequested - retrieved
            cleanupOutdatedStatuses(needToCleanup)
        }
    }

    private fun applyActualStatuses(actual: List<UserStatusBadge>) {
        actual.forEach {
            // A badge with neither a system nor a custom part is stored as null.
            val value = if (it.system != null || it.custom != null) it else null
            // Ids that are not in the cache are ignored, so server data never creates entries.
            statuses[it.userId]?.apply {
                hasServerValue = true
                this.value = value
            }
        }
    }

    private fun cleanupOutdatedStatuses(cleanup: Set<String>) {
        statuses.filterKeys { cleanup.contains(it) }.forEach { (_, property) ->
            property.value = null
            property.hasServerValue = true
        }
    }

    private class TrackableStatusProperty(initial: UserStatusBadge?) : TrackableProperty<UserStatusBadge?>(initial) {
        /**
         * False until a fetch or cleanup sets a value; Reload.New selects these entries.
         */
        var hasServerValue: Boolean = false
        /**
         * Set for every entry that survives cleanupNotUsedStatuses, and trackFollowedUsers diffs
         * against it.
         */
        var trackedOnServer: Boolean = false
    }

    private fun reportSubMod(mod: UserStatusSubscriptionMod) {
        val telemetry = client.telemetry
        if (telemetry != null && metric != null) {
            telemetry.update(metric) {
                // Records the cache size at the moment of each subscription change, along with the
                // kind of change.
                totalUsers(statuses.size)

                when (mod) {
                    is UserStatusSubscriptionMod.All -> action("switch_to_all")
                    is UserStatusSubscriptionMod.Users -> action("switch_to_users")
                    is UserStatusSubscriptionMod.UsersMod -> {
                        action("mod_partial")
                        mod.add?.let { prop("add", it.size) }
                        mod.remove?.let { prop("remove", it.size) }
                    }
                }
            }
        }
    }
}
