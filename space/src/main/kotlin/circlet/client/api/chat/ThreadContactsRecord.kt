package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The contacts of a message thread.
 */
@ApiSerializable
data class ThreadContactsRecord(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    /**
     * Unlike the other records here, archived and arenaId are stored fields. The temporary id is
     * always null.
     */
    override val temporaryId: String? get() = null
}
