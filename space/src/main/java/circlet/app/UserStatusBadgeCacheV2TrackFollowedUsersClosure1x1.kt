/*
 * Suspend callback that reports "modifySubscription" to the test-only listener, if one is set, and
 * then sends the stored subscription change to the user status service.
 */
package circlet.app

import circlet.client.api.UserStatusSubscriptionMod
import circlet.client.api.impl.userStatusService
import kotlinx.coroutines.CoroutineScope

internal class UserStatusBadgeCacheV2TrackFollowedUsersClosure1x1(
    private val cache: UserStatusBadgeCacheV2,
    private val mod: UserStatusSubscriptionMod
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        cache.config.testOnlyListener?.invoke("modifySubscription")
        val status = cache.client.api.userStatusService()
        status.modifySubscription(mod)
    }
}
