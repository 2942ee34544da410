package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A contact of the chats' list, as the records of its arena hold it.
 */
@ApiSerializable
data class ChatContactRecord(
    override val id: String,
    val tombstone: Boolean,
    val owner: String,
    val details: ChatContactDetails,
    val status: String,
    val note: String?,
    val lastSeen: KDateTime?,
    val lastSeenTsVisibility: String?,
    val created: KDateTime,
    val blocked: Boolean,
    val previewSender: String?,
    val previewText: String?,
    val flags: String?,
    val didPin: Boolean?,
    val notificationsOn: Boolean?,
    val isPublicPreview: Boolean?,
    val groupName: String?,
    val groupComponent1: String?,
    val groupComponent2: String?,
    val _arena: String
) : ARecord {
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
