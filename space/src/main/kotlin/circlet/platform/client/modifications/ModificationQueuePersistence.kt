package circlet.platform.client.modifications

import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.getArray
import runtime.json.jsonObjectNode
import runtime.persistence.Persistence

/**
 * Keeps a queue's state in [persistence] as one JSON object (pending and in-transit modifications together, then
 * the failed ones), each modification written by [serializer] and read back by [deserializer].
 */
class ModificationQueuePersistence<T>(
    private val persistence: Persistence,
    private val serializer: (T) -> JsonElement,
    private val deserializer: suspend (JsonElement) -> T
) {
    suspend fun save(state: ModificationQueueState<T>) {
        persistence.putJson(PERSISTED_QUEUE_PREFIX, jsonObjectNode {
            // In-transit modifications are stored ahead of the pending ones and in the same array,
            // so a restore brings them back as pending, before the rest.
            putArray("pending") { (state.inTransit + state.pending).forEach { push(serializer(it)) } }
            putArray("failed") { state.failed.forEach { push(serializer(it)) } }
        })
    }

    /**
     * The saved state, or null when nothing was saved; modifications that were in transit come back pending.
     */
    suspend fun restore(): ModificationQueueState<T>? {
        // A missing array reads as empty, and inTransit always comes back empty.
        val obj = persistence.getJson(PERSISTED_QUEUE_PREFIX)?.asObject() ?: return null
        return ModificationQueueState(
            pending = obj.getArray("pending").orEmpty().map { deserializer(it) },
            failed = obj.getArray("failed").orEmpty().map { deserializer(it) }
        )
    }
}
