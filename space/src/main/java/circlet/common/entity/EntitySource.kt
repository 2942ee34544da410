/*
 * Keeps one value in a reactive property, filling it from a storage and from a suspending fetcher
 * and writing fetched or locally changed values back to the storage. Every load or local update
 * goes through startSync, which drops a request the running sync already covers; otherwise it ends
 * the previous sync lifetime, marks the property as syncing and runs the IO on the Ui dispatcher.
 * Loading reads storage at most once, then fetches as the mode asks, with a 5000 ms timeout. A
 * success, a failure or a finished load without fetch resets syncMode, so the next request is
 * judged against an idle source. The two extension functions start a load and suspend until the
 * property holds an answer.
 */
package circlet.common.entity

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.Maybe
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.mutableProperty
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.await
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private val LOG: KLogger = KLoggers.logger("app-state/EntitySource.kt")

/**
 * It manages:
 *  - fetch from storage
 *  - fetch via fetcher
 *  - save to storage
 * on single data entity.
 */
class EntitySource<TEntity>(
    private val lifetime: Lifetime,
    private val storage: EntityStorage<TEntity>,
    private val delayedIO: Boolean = false,
    private val name: String = "",
    private val fetcher: suspend () -> TEntity
) {
    // Each sync gets the next lifetime from here, so starting a new sync ends the one before it.
    private val syncLifetimes = SequentialLifetimes(lifetime)
    private val _entity = mutableProperty(SyncableEntity.unknown<TEntity>())
    private var syncMode: EntitySyncMode? = null
    // Bumped by every local update; a delayed store compares against it so that it does not
    // overwrite newer local data.
    private var localUpdateVersion = 0

    val entity: Property<SyncableEntity<TEntity>> get() = _entity

    fun startLoad(mode: EntitySyncMode.LoadMode) {
        val modeIsStorageOnly = mode == EntitySyncMode.LoadStorageOnly || mode == EntitySyncMode.LoadFetchIfMissing

        // LoadForceFetch always goes on, while the other two modes have nothing to add once data
        // is present.
        if (modeIsStorageOnly && _entity.hasData) {
            return
        }

        startSync(mode) {
            load(mode)
        }
    }

    private suspend fun load(mode: EntitySyncMode.LoadMode) {
        // Storage is read only on the first load; later loads keep what is already in the
        // property.
        if (!_entity.value.syncedFromStorage) {
            val storedEntity = storage.load()
            setSyncedFromStorage(storedEntity)
        }

        val needFetch = needFetch(mode)
        if (!needFetch) {
            clearSyncing()
            return
        }

        // A timeout shows up here as EntityLoadTimeoutException, which startSync records as a
        // failure.
        val entity = fetchWithTimeout()

        if (this@EntitySource.delayedIO) {
            // publish right away, persist to storage later
            setSuccess(entity)
            // The stored copy is written on this source's lifetime, not the sync lifetime, so a
            // later sync cancelling the current one does not drop the pending write; it still
            // lands about 8 seconds after publishing, unless a local update was applied meanwhile.
            val version = localUpdateVersion
            lifetime.launch(Ui) {
                delay(8000)
                if (version == localUpdateVersion) {
                    storage.store(entity)
                }
            }
        } else {
            // Storing before publishing means observers see success only once the value is
            // persisted; a storage error skips setSuccess and becomes a failure.
            storage.store(entity)
            setSuccess(entity)
        }
    }

    fun applyLocalUpdate(data: TEntity) {
        startSync(EntitySyncMode.StoreMode) {
            // Incremented before storing so that any pending delayed store from load sees the
            // change and skips its write.
            localUpdateVersion++
            storage.store(data)
            setSuccess(data)
        }
    }

    private fun startSync(mode: EntitySyncMode, io: suspend () -> Unit) {
        val currentSyncMode = syncMode
        if (currentSyncMode != null) {
            // A request is dropped when the running sync's mode includes it, so a request covered
            // by a sync in progress does not restart it.
            if (currentSyncMode.includes(mode)) {
                return
            }
        }

        val syncLifetime = syncLifetimes.next()

        setSyncing(mode)

        syncLifetime.launch(Ui) {
            try {
                io()
                // Each path through load and applyLocalUpdate should clear the flag itself; this
                // catches an io that did not, so the property cannot stay syncing.
                if (entity.syncing) {
                    if (LOG.isErrorEnabled) {
                        LOG.error("Entity io finished but did not clear syncing flag. source = $name")
                    }
                    clearSyncing()
                }
            } catch (e: CancellationException) {
                if (LOG.isDebugEnabled) {
                    LOG.debug(e, "Entity io canceled.")
                }
            } catch (t: Throwable) {
                if (LOG.isInfoEnabled) {
                    LOG.info(t, "Entity io failed.")
                }
                this@EntitySource.setFailure(t)
            }
        }
    }

    private suspend fun fetchWithTimeout(): TEntity {
        return try {
            withTimeout(5000) {
                fetcher()
            }
        } catch (t: TimeoutCancellationException) {
            throw EntityLoadTimeoutException(t)
        }
    }

    private fun setSyncing(mode: EntitySyncMode) {
        syncMode = mode
        _entity.setSyncing(true)
    }

    private fun clearSyncing() {
        syncMode = null
        _entity.setSyncing(false)
    }

    private fun setSyncedFromStorage(storedEntity: Maybe<TEntity>) {
        _entity.value = _entity.value.copy(storedEntity, syncedFromStorage = true)
    }

    private fun setSuccess(data: TEntity) {
        syncMode = null
        _entity.setSuccess(data)
    }

    private fun setFailure(reason: Throwable) {
        syncMode = null
        _entity.setFailure(reason)
    }

    // LoadFetchIfMissing is judged after the storage read, so data found in storage avoids the
    // fetch.
    private fun needFetch(mode: EntitySyncMode.LoadMode): Boolean {
        return when (mode) {
            EntitySyncMode.LoadStorageOnly ->
                false

            EntitySyncMode.LoadFetchIfMissing ->
                !_entity.hasData

            EntitySyncMode.LoadForceFetch ->
                true

            else ->
                error("Wat?")
        }
    }
}

/**
 * Waits until the sync process is finished and returns latest data available, or sync error.
 */
suspend fun <TEntity> EntitySource<TEntity>.awaitFreshData(lifetime: Lifetime): TEntity {
    startLoad(EntitySyncMode.LoadForceFetch)
    // The callback runs on each property value; returning without resuming keeps waiting while a
    // sync is still running.
    return entity.await(lifetime) { entity, cont ->
        if (entity.syncing) {
            return@await
        }
        // Data is checked before the failure, so when data is present it is returned even if the
        // latest sync failed.
        if (entity.data is Maybe.Just) {
            cont.resume(entity.data.value)
        } else if (entity.latestSyncFailure != null) {
            cont.resumeWithException(entity.latestSyncFailure)
        } else {
            throw IllegalStateException("Sync is finished, but no sync result.")
        }
    }
}

/**
 * Loads any data available, either from cache or from server, and returns it, or sync error.
 */
suspend fun <TEntity> EntitySource<TEntity>.awaitAnyData(lifetime: Lifetime): TEntity {
    startLoad(EntitySyncMode.LoadFetchIfMissing)
    // Unlike awaitFreshData this answers at once with any data present, waiting only while there
    // is no data and a sync is still running.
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
