// Stand-in for the record store of the remote dev-environment service: its arenas, in memory.
package stubs.space

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The records of each arena, with the arena's version (etag): a change of a record is a new version.
 */
class ArenaStore {
    class Arena {
        var etag: Long = 1
        val records = LinkedHashMap<String, JsonObject>()
        val changedAt = HashMap<String, Long>()
    }

    private val arenas = ConcurrentHashMap<String, Arena>()

    /**
     * Told of each record that is put.
     */
    val listeners: MutableList<(JsonObject) -> Unit> = java.util.concurrent.CopyOnWriteArrayList()

    fun arena(arenaId: String): Arena = arenas.getOrPut(arenaId) { Arena() }

    /**
     * Puts a record (JSON with "id" and "arenaId"); gives the arena's new version.
     */
    fun put(record: JsonObject): Long {
        val arena = arena(record["arenaId"]!!.jsonPrimitive.content)
        return synchronized(arena) {
            arena.etag++
            val id = record["id"]!!.jsonPrimitive.content
            arena.records[id] = record
            arena.changedAt[id] = arena.etag
            arena.etag
        }.also { listeners.forEach { listener -> listener(record) } }
    }

    fun get(arenaId: String, id: String): JsonObject? = arena(arenaId).let { synchronized(it) { it.records[id] } }

    /**
     * The records changed after version [etag] (all for an unknown version), and the current version.
     */
    fun changesSince(arenaId: String, etag: String): Pair<List<JsonObject>, Long> {
        val arena = arena(arenaId)
        val since = etag.toLongOrNull() ?: 0
        return synchronized(arena) {
            arena.records.filterKeys { (arena.changedAt[it] ?: 0) > since }.values.toList() to arena.etag
        }
    }
}
