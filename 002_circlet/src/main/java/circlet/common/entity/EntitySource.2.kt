package circlet.common.entity

import libraries.coroutines.extra.Lifetime
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.Maybe
import runtime.reactive.await
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private val LOG: KLogger = KLoggers.logger("app-state/EntitySource.kt")

/**
 * Waits until the sync process is finished and returns latest data available, or sync error.
 */
suspend fun <TEntity> EntitySource<TEntity>.awaitFreshData(lifetime: Lifetime): TEntity {
    // Force-fetch so the wait ends only after a server round trip, not on cached data alone.
    startLoad(EntitySyncMode.LoadForceFetch)
    return entity.await(lifetime) { entity, cont ->
        if (entity.syncing) {
            return@await
        }
        if (entity.data is Maybe.Just) {
            cont.resume(entity.data.value)
        } else if (entity.latestSyncFailure != null) {
            cont.resumeWithException(entity.latestSyncFailure)
        } else {
            // Not syncing with neither data nor a failure breaks the sync contract, so this fails
            // loudly.
            throw IllegalStateException("Sync is finished, but no sync result.")
        }
    }
}

/**
 * Loads any data available, either from cache or from server, and returns it, or sync error.
 */
suspend fun <TEntity> EntitySource<TEntity>.awaitAnyData(lifetime: Lifetime): TEntity {
    startLoad(EntitySyncMode.LoadFetchIfMissing)
    return entity.await(lifetime) { entity, cont ->
        if (entity.data is Maybe.Just) {
            cont.resume(entity.data.value)
        } else if (entity.syncing) {
            return@await
        } else if (entity.latestSyncFailure != null) {
            cont.resumeWithException(entity.latestSyncFailure)
        } else {
            throw IllegalStateException("Sync is finished, but no sync result.")
        }
    }
}
