package circlet.platform.client

import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.RefResolver
import circlet.platform.client.circlet.platform.client.arenas.graph.ArenasGraphData

/**
 * The arenas of a client: the records it has, by arena.
 */
interface ClientArenaManager : RefResolver {
    /**
     * toExtensionRef casts a ref's resolver to this type to reach this registry.
     */
    val arenasRegistry: ClientArenaRegistry

    /**
     * With loadFully, an arena that is already open can be switched to full loading.
     */
    suspend fun lookupArena(arenaId: String, loadFully: Boolean = false, trace: String = ""): ClientArena

    suspend fun ensureArenaConnected(arenaId: String)

    fun devToolsSnapshot(): List<ArenaDebugInfo>

    fun devToolsArenaGraph(): ArenasGraphData
}
