package circlet.platform.client

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.isTombstoneArena
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.client.arenas.ArenaRestore
import circlet.platform.client.arenas.ArenaRestoreResult
import circlet.platform.client.arenas.ClientArenaImpl
import circlet.platform.client.circlet.platform.client.arenas.ArenasService
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaConfig
import circlet.platform.client.circlet.platform.client.arenas.TombstoneArena
import circlet.platform.client.circlet.platform.client.arenas.graph.ArenaGraph
import circlet.platform.client.circlet.platform.client.arenas.graph.ArenaLiveGraph
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime

/**
 * The arenas a client has opened, by arena id.
 */
class ArenasCache(
    private val lifetime: Lifetime,
    private val client: KCircletClient,
    private val manager: ArenaManager,
    private val registry: ExtendableSerializationRegistry,
    private val arenaRestore: ArenaRestore,
    private val arenaService: ArenasService,
    private val metrics: ArenaMetrics?,
    private val config: ClientArenaConfig
) {
    private val arenas = ConcurrentHashMap<String, BaseClientArena>()
    /**
     * Serializes restores in lookupArena so an arena is restored once; getValue does not take it.
     */
    private val mutex = Mutex()

    val graph: ArenaGraph = ArenaLiveGraph(lifetime, metrics, object : ArenaGraph.NodeIdProvider {
        override fun id(arenaId: String): String = arenaId
        // An arena not in the cache counts as not in use.
        override fun inUse(nodeId: String): Boolean = arenas[nodeId]?.inUse?.value ?: false
        override fun debugInfo(nodeId: String): String? = arenas[nodeId]?.toString()
    })

    val size: Int get() = arenas.size

    val all: Collection<BaseClientArena> get() = arenas.values

    operator fun get(arenaId: String): BaseClientArena? = arenas[arenaId]

    /**
     * The arena of [arenaId]; an arena not opened yet is opened without restoring kept records.
     */
    fun getValue(arenaId: String): BaseClientArena =
        arenas[arenaId] ?: synchronized(arenas) { arenas.getOrPut(arenaId) { create(arenaId, null, false, "getValue") } }

    suspend fun lookupArena(arenaId: String, loadFully: Boolean = false, trace: String = ""): ClientArena {
        // Fast path without the mutex; loadFully on an open arena switches it to full loading,
        // unless it is a tombstone arena.
        arenas[arenaId]?.let { return it.also { if (loadFully) (it as? ClientArenaImpl)?.makeLoadFully() } }
        return mutex.withLock {
            // Checked again under the mutex: another lookup may have opened the arena while this
            // one waited.
            arenas[arenaId] ?: run {
                val restored = arenaRestore.restore(arenaId, client)
                // getOrPut under the map's lock, since getValue may have created the arena during
                // the restore; the restored data is then left unused.
                synchronized(arenas) { arenas.getOrPut(arenaId) { create(arenaId, restored, loadFully, trace) } }
            }
        }
    }

    suspend fun ensureArenaConnected(arenaId: String) {
        (lookupArena(arenaId, trace = "ensureArenaConnected") as? ClientArenaImpl)?.connect()
    }

    private fun create(arenaId: String, restored: ArenaRestoreResult?, loadFully: Boolean, trace: String): BaseClientArena {
        val schema = registry.arenasRegistry.arena(arenaId)
        // Tombstone ids get a TombstoneArena, built without the lifetime, client or connection
        // that a ClientArenaImpl takes.
        return if (isTombstoneArena(arenaId))
            TombstoneArena(arenaId, schema, restored?.persistence, restored?.data, trace)
        else
            ClientArenaImpl(
                lifetime, arenaId, schema, client, manager, registry, metrics, null, arenaService, graph, config,
                loadFully, restored?.persistence, restored?.data, trace
            )
    }
}
