package circlet.common.entity

import runtime.reactive.Maybe
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * An entity as a source holds it: its data (none until loaded), whether it was read from the storage yet, whether a
 * load or store runs, and the failure of the last one.
 */
data class SyncableEntity<out TEntity>(
    val data: Maybe<TEntity>,
    val syncedFromStorage: Boolean = false,
    val syncing: Boolean = false,
    val latestSyncFailure: Throwable? = null
) {
    companion object {
        /**
         * No data, not read from the storage, not syncing, and no failure.
         */
        fun <TEntity> unknown(): SyncableEntity<TEntity> = SyncableEntity(Maybe.None)
    }
}

val <TEntity> Property<SyncableEntity<TEntity>>.syncing: Boolean
    get() = value.syncing

/**
 * True once any data is held, even after a later failed sync.
 */
val <TEntity> Property<SyncableEntity<TEntity>>.hasData: Boolean
    get() = value.data is Maybe.Just

fun <TEntity> MutableProperty<SyncableEntity<TEntity>>.setSyncing(syncing: Boolean) {
    // Only the flag changes; the data and the last failure stay.
    value = value.copy(syncing = syncing)
}

/** The data of a finished load or store: the sync ends without failure. */
fun <TEntity> MutableProperty<SyncableEntity<TEntity>>.setSuccess(data: TEntity) {
    // Also clears a failure left by an earlier sync.
    value = value.copy(data = Maybe.Just(data), syncing = false, latestSyncFailure = null)
}

/** A failed load or store: the sync ends, the data held stays. */
fun <TEntity> MutableProperty<SyncableEntity<TEntity>>.setFailure(reason: Throwable) {
    value = value.copy(syncing = false, latestSyncFailure = reason)
}
