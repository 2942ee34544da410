package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A topic of discussion.
 */
@ApiSerializable
data class Topic(
    override val id: String,
    val topic: String,
    val tombstone: Boolean,
    val eventType: String,
    val _org: String?,
    val eventId: String?,
    val _arena: String
) : ARecord {
    /**
     * Archived follows [tombstone]: a tombstoned topic counts as archived.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Always null: no client-made id.
     */
    override val temporaryId: String? get() = null
}
