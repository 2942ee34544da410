package circlet.platform.client.modifications

/**
 * A stored list of modifications, the older form of a queue's persistence.
 */
interface ModificationsListPersistence<Mod : Any> {
    /**
     * Returns each stored modification with its failed flag.
     */
    suspend fun restore(): List<PersistedModification<Mod>>

    /** Stores [mods] as failed. */
    fun fail(mods: List<Mod>)

    /** Removes [old] from the list. */
    fun remove(old: List<Mod>)

    /**
     * Drops every stored entry of the list.
     */
    suspend fun clear()

    /** Suspends until the changes asked for so far are stored. */
    suspend fun awaitPersisted()
}
