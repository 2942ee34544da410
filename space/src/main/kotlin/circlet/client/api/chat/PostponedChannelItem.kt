package circlet.client.api.chat

import circlet.client.api.AttachmentInfo
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Postponed channel item, as the records of its arena hold it.
 */
@ApiSerializable
data class PostponedChannelItem(
    override val id: String,
    val userId: String,
    val channelId: String,
    val sendTo: List<String>,
    val parentId: String?,
    val triggerTime: Long,
    val alarmTime: KDateTime?,
    val body: String?,
    val created: KDateTime,
    val message: String?,
    val error: String?,
    val tombstone: Boolean,
    val _arena: String,
    val attachments: List<AttachmentInfo> = emptyList()
) : ARecord {
    /** When the message is to be sent (its trigger time). */
    val postpone: KotlinXDateTime get() = KDateTime(triggerTime)

    /** When the message was written. */
    val time: KDateTime? get() = created

    /**
     * A tombstone marks the item archived. postpone and time are derived from triggerTime and
     * created, so only those two are stored.
     */
    override val archived: Boolean get() = tombstone
    /**
     * The arena id comes from the stored _arena field.
     */
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
