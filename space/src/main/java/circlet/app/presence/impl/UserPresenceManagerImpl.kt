/*
 * Tracks which users are online and keeps the server's presence subscriptions matched to the set
 * of users the app watches. addUserTracking and removeUserTracking update managedUsers and fire
 * subscriptionChanged, and updateServerSubscriptions turns a batch of those actions into server
 * subscription calls. Depending on size, it either subscribes to each user or to all users. reload
 * and reloadLegacyMode open durable streams whose presence lists become user-to-online maps fired
 * on presenceUpdated.
 */
package circlet.app.presence.impl

import circlet.app.presence.UserPresenceManager
import circlet.client.api.AddUserSubscriptionUpdate
import circlet.client.api.RemoveUserSubscriptionUpdate
import circlet.client.api.SetUsersSubscriptionUpdate
import circlet.client.api.SubscribeToAllSubscriptionUpdate
import circlet.client.api.UserPresence
import circlet.client.api.UserPresenceService
import circlet.client.api.UserPresenceSubscriptionUpdate
import circlet.client.api.UserPresenceUpdate
import circlet.client.api.impl.userPresenceService
import circlet.platform.client.durableFlux
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm

import libraries.coroutines.extra.Lifetime

import runtime.async.AtomicBoolean
import runtime.reactive.Signal
import runtime.reactive.SignalImpl

class UserPresenceManagerImpl(private val lifetime: Lifetime, internal val client: KCircletClient, internal val config: UserPresenceConfig,
                              internal val apiFlags: ApiVersionsVm) : UserPresenceManager {
    /**
     * Each firing carries only the users in one received update, not the full known state.
     */
    override val presenceUpdated: SignalImpl<Map<String, Boolean>> = SignalImpl()
    override val allPresencesFetched: SignalImpl<Map<String, Boolean>> = SignalImpl()

    /**
     * Being a set, adding a user twice keeps one entry, but each call still fires its own action.
     */
    internal val managedUsers = mutableSetOf<String>()

    internal val subscriptionChanged = Signal.create<SubscriptionAction>()

    fun reload(lifetime: Lifetime) {
        // The stream is built through the PartialPresenceSupport flag check, and every presence
        // list it yields goes to processPresences.
        durableFlux(lifetime, client, { lt ->
            apiFlags.withApiFlag(UserPresenceService.Flags.PartialPresenceSupport, UserPresenceManagerImplReloadClosure1x1(this, lt))
        }, { presences ->
            processPresences(presences)
        })
    }

    suspend fun reloadLegacyMode(lifetime: Lifetime) {
        durableFlux(lifetime, client, {
            // The update channel is opened before the snapshot is read. The snapshot fires
            // allPresencesFetched with every listed user mapped to true.
            val ch = userPresenceService(client.api).subscribeForUpdates(it)
            val onlineStatuses = userPresenceService(client.api).onlineStatuses()
            allPresencesFetched.fire(onlineStatuses.associateWith { true })
            ch
        }, { presenceUpdate ->
            if (presenceUpdate is UserPresenceUpdate.Update) {
                processPresences(presenceUpdate.statuses)
            }
        })
    }

    internal fun processPresences(presences: List<UserPresence>) {
        // If a user appears twice in one list, the later entry wins.
        presenceUpdated.fire(presences.associate { p -> p.user to p.online })
    }

    internal suspend fun updateServerSubscriptions(subscribedToAll: AtomicBoolean, actions: List<SubscriptionAction>) {
        // Switch back to per-user subscriptions only well below the limit, so the mode does not flap around it
        if (subscribedToAll.value) {
            // With a limit of 100, subscribe-to-all stays on until 70 or fewer users are managed.
            // Above that, the batch is dropped.
            if (managedUsers.size <= config.serverSubscriptionsLimit * 0.7) {
                userPresenceService(client.api)
                    .updatePresenceSubscriptions(listOf(SetUsersSubscriptionUpdate(managedUsers.toList())))
                subscribedToAll.set(false)
            }
        } else {
            // Reaching the limit replaces per-user subscriptions, and this batch's actions are not
            // sent.
            if (managedUsers.size >= config.serverSubscriptionsLimit) {
                userPresenceService(client.api)
                    .updatePresenceSubscriptions(listOf(SubscribeToAllSubscriptionUpdate))
                subscribedToAll.set(true)
            } else {
                // An add and a remove of the same user cancel each other out
                val actionsByUser = mutableMapOf<String, SubscriptionAction>()
                for (action in actions) {
                    val user = when (action) {
                        is AddSubscriptionAction -> action.user
                        is RemoveSubscriptionAction -> action.user
                        else -> continue
                    }
                    // Example: Add a, Remove a, Add a ends as a single Add a. Add a, Add a also
                    // stays one Add a.
                    val prevAction = actionsByUser[user]
                    if (prevAction is RemoveSubscriptionAction && action is AddSubscriptionAction ||
                        prevAction is AddSubscriptionAction && action is RemoveSubscriptionAction
                    ) {
                        actionsByUser.remove(user)
                    }
                    else {
                        actionsByUser[user] = action
                    }
                }
                val addUsers = mutableListOf<String>()
                val removeUsers = mutableListOf<String>()
                for (action in actionsByUser.values) {
                    when (action) {
                        is AddSubscriptionAction -> addUsers.add(action.user)
                        is RemoveSubscriptionAction -> removeUsers.add(action.user)
                    }
                }
                val addParam = if (addUsers.isNotEmpty()) {
                    AddUserSubscriptionUpdate(addUsers)
                } else {
                    null
                }
                val removeParam = if (removeUsers.isNotEmpty()) {
                    RemoveUserSubscriptionUpdate(removeUsers)
                } else {
                    null
                }
                // Removals go before additions in one request, and nothing is sent when the batch
                // nets out to empty.
                val updateRequests = listOfNotNull<UserPresenceSubscriptionUpdate>(removeParam, addParam)
                if (updateRequests.isNotEmpty()) {
                    userPresenceService(client.api).updatePresenceSubscriptions(updateRequests)
                }
            }
        }
    }

    override fun addUserTracking(user: String) {
        // The set is updated before firing, so the size check in updateServerSubscriptions sees
        // this change.
        managedUsers.add(user)
        subscriptionChanged.fire(AddSubscriptionAction(user))
    }

    override fun removeUserTracking(user: String) {
        managedUsers.remove(user)
        subscriptionChanged.fire(RemoveSubscriptionAction(user))
    }
}
