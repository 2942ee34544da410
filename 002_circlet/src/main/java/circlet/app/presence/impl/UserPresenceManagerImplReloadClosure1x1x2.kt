package circlet.app.presence.impl

import kotlinx.coroutines.channels.Channel

internal class UserPresenceManagerImplReloadClosure1x1x2(
    private val subscriptionsUpdates: Channel<List<SubscriptionAction>>
) : suspend (List<SubscriptionAction>) -> Unit {
    override suspend fun invoke(actions: List<SubscriptionAction>) {
        // Does not suspend; if the channel cannot take the batch, it is dropped and the result is
        // ignored.
        subscriptionsUpdates.trySend(actions)
    }
}
