package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Meeting, as the records of its arena hold it.
 */
@ApiSerializable
data class MeetingRecord(
    override val id: String,
    val tombstone: Boolean,
    val from: KDateTime,
    val to: KDateTime,
    val details: String?,
    val isPrivate: Boolean,
    val attendees: Array<String>,
    val events: Array<String>,
    val cancelledAt: KDateTime?,
    val _arena: String
) : ARecord {
    /**
     * Archived means tombstoned only; a cancelled meeting (cancelledAt set) still reads as not
     * archived.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Meeting records never carry a temporary id.
     */
    override val temporaryId: String? get() = null
}
