/*
 * Suspend callback that passes each reload event to the cache's reload, along with the stored
 * partial-support flag.
 */
package circlet.app

internal class UserStatusBadgeCacheV2Closure5x1(
    private val cache: UserStatusBadgeCacheV2,
    private val partialSupported: Boolean
) : suspend (UserStatusBadgeCacheV2.Reload) -> Unit {

    override suspend fun invoke(it: UserStatusBadgeCacheV2.Reload) {
        cache.reload(it, partialSupported)
    }
}
