/*
 * Builds the stream of batched presence updates used when partial presence support is on.
 * Subscription changes from the manager are batched into a bounded channel. An initial server
 * subscription is chosen, and the initial presences it returns are applied. A coroutine then sends
 * each later batch of changes to the server. The notification channel is returned only after all
 * of this is wired up, and everything lives as long as lifetimeSource.
 */
package circlet.app.presence.impl

import circlet.client.api.InitialUserPresenceSubscriptionUpdate
import circlet.client.api.SetUsersSubscriptionUpdate
import circlet.client.api.SubscribeToAllSubscriptionUpdate
import circlet.client.api.UserPresence
import circlet.client.api.UserPresenceService
import circlet.client.api.impl.userPresenceService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchForEach
import runtime.async.atomicBoolean
import runtime.reactive.launchForEachBatch
import runtime.ui

internal class UserPresenceManagerImplReloadClosure1x1(
    private val manager: UserPresenceManagerImpl,
    private val lifetimeSource: LifetimeSource
) : suspend (Boolean) -> ReceiveChannel<List<UserPresence>> {
    override suspend fun invoke(partialPresenceSupportEnabled: Boolean): ReceiveChannel<List<UserPresence>> {
        // This only logs the problem. Setup continues the same way whether or not the flag is
        // enabled.
        if (!partialPresenceSupportEnabled) {
            log.error {
                "Unexpected state, trying to use partial user presences while " +
                        "api flag is not enabled"
            }
        }

        // Capacity is config.maxBufferedSubscriptions. The batch handler below fills this channel,
        // and the SubscriptionUpdater loop drains it.
        val subscriptionsUpdates =
            Channel<List<SubscriptionAction>>(manager.config.maxBufferedSubscriptions)

        manager.subscriptionChanged.launchForEachBatch(
            lifetimeSource,
            ui,
            manager.config.subscriptionUpdateBatchIntervalMs,
            handleBatch = UserPresenceManagerImplReloadClosure1x1x2(subscriptionsUpdates)
        )

        val initialUpdate: InitialUserPresenceSubscriptionUpdate =
            if (manager.managedUsers.size >= manager.config.serverSubscriptionsLimit) {
                SubscribeToAllSubscriptionUpdate
            } else {
                SetUsersSubscriptionUpdate(
                    manager.managedUsers.toList()
                )
            }

        val initialized = userPresenceService(manager.client.api)
            .subscribeForPresenceUpdatesBatched(
                lifetimeSource,
                initialUpdate
            )
        // The initial presences are processed before the channel is returned, so the caller's
        // channel only carries later changes.
        manager.processPresences(initialized.initial)
        val presenceNotificationsChannel = initialized.channel

        // This flag is shared across batches so updateServerSubscriptions can know whether the
        // server currently holds an all-users subscription.
        val subscribedToAll = atomicBoolean(initialUpdate is SubscribeToAllSubscriptionUpdate)
        subscriptionsUpdates.launchForEach(lifetimeSource, ui, "SubscriptionUpdater") { batch ->
            manager.apiFlags.withApiFlag(UserPresenceService.Flags.PartialPresenceSupport) {
                manager.updateServerSubscriptions(subscribedToAll, batch)
            }
        }

        return presenceNotificationsChannel
    }
}
