/*
 * Suspend function that opens the cache's channel of user status updates. It first reports
 * "subscribeForUpdates" to the test-only listener, if one is set. It then subscribes through the
 * status service under the given lifetime, in the client time zone, for the stored users, which
 * may be null.
 */
package circlet.app

import circlet.client.api.UserStatusUpdate
import circlet.client.api.impl.userStatusService
import circlet.platform.api.clientTimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

internal class UserStatusBadgeCacheV2Closure5x2(
    private val cache: UserStatusBadgeCacheV2,
    private val lt: LifetimeSource,
    private val users: List<String>?
) : suspend (CoroutineScope) -> ReceiveChannel<UserStatusUpdate> {

    override suspend fun invoke(scope: CoroutineScope): ReceiveChannel<UserStatusUpdate> {
        cache.config.testOnlyListener?.invoke("subscribeForUpdates")
        val status = cache.client.api.userStatusService()
        return status.subscribeForUpdates(lt, clientTimeZone, users)
    }
}
