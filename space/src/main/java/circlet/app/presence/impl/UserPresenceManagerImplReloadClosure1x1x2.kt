package circlet.app.presence.impl

import kotlinx.coroutines.channels.Channel

internal class UserPresenceManagerImplReloadClosure1x1x2(
    private val subscriptionsUpdates: Channel<List<SubscriptionAction>>
) : suspend (List<SubscriptionAction>) -> Unit {
    override suspend fun invoke(actions: List<SubscriptionAction>) {
        // Suspends until the channel can take the batch, so no batch is dropped.
        subscriptionsUpdates.send(actions)
    }
}
