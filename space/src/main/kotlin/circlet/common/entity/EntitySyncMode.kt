package circlet.common.entity

/**
 * What a source's sync does: a load (from the storage only, fetching when the storage holds nothing, or always
 * fetching) or a store of a local update.
 */
sealed class EntitySyncMode {
    sealed class LoadMode : EntitySyncMode()

    object LoadStorageOnly : LoadMode()
    object LoadFetchIfMissing : LoadMode()
    object LoadForceFetch : LoadMode()
    object StoreMode : EntitySyncMode()

    /** Whether a sync in this mode does all that a sync in [mode] would, so the latter need not start. */
    fun includes(mode: EntitySyncMode): Boolean = when (this) {
        /**
         * A forced fetch covers every kind of load, but not a store.
         */
        LoadForceFetch -> mode is LoadMode
        /**
         * Fetching when data is missing also reads the storage, so it covers a storage-only load.
         */
        LoadFetchIfMissing -> mode == LoadFetchIfMissing || mode == LoadStorageOnly
        LoadStorageOnly -> mode == LoadStorageOnly
        /**
         * A store covers only another store.
         */
        StoreMode -> mode == StoreMode
    }
}

/** A fetch of an entity that took longer than its source waits. */
class EntityLoadTimeoutException(cause: Throwable) : Exception("Entity load timed out", cause)
