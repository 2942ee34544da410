package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Chat contacts group order, as the records of its arena hold it.
 */
@ApiSerializable
data class ChatContactsGroupOrderRecord(
    val _arena: String,
    val groupIds: List<String>?
) : ARecord {
    /** The ids of the groups other than home, in the member's order. */
    val order: List<String>? get() = groupIds

    /** A member's order arena holds this one record, read by the empty id. */
    override val id: String get() = ""
    /**
     * Always false; the record has no tombstone. The member's arena comes from the stored field.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
