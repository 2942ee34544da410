package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable

/**
 * The unread status of a member's chat, contact or group, as the records of its arena hold it: whether something is
 * [unread] and the [counter] of unread messages.
 */
@ApiSerializable
data class M2UnreadStatus(
    override val id: String,
    val unread: Boolean = false,
    val counter: Int = 0,
    val _arena: String = ChatUnreadStatusArena.id(id)
) : ARecord {
    /**
     * The form the arenas' tombstones build: [record] is the unread flag and [unread] the counter.
     */
    constructor(record: Boolean, unread: Int, _arena: String, _id: String) : this(_id, record, unread, _arena)

    /**
     * Unread statuses are never archived. A read state (unread false, counter 0, the defaults) is
     * still a live record.
     */
    override val archived: Boolean get() = false
    /**
     * Defaults to ChatUnreadStatusArena.id(id) when no arena is given.
     */
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
