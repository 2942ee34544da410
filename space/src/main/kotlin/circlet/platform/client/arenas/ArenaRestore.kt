package circlet.platform.client.arenas

import circlet.platform.client.KCircletClient

/**
 * Restores the kept records of an arena when the client opens it.
 */
interface ArenaRestore {
    /**
     * The client is passed in on each call rather than held by the restorer.
     */
    suspend fun restore(arenaId: String, client: KCircletClient): ArenaRestoreResult
}
