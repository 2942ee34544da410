package runtime.persistence

/**
 * Keeps the records of one arena with the arena's versions.
 */
interface PersistentArenaStorage {
    suspend fun getAll(): PersistentArenaStorageState

    /**
     * Writes records and replaces the kept versions with meta.
     */
    suspend fun update(records: List<PersistentRecord>, meta: PersistedArenaMeta)

    suspend fun clear()
}
