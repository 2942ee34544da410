package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel preferences2, as the records of its arena hold it.
 */
@ApiSerializable
data class ChannelPreferences2(
    val _arena: String,
    val notifications: String?,
    val postman: String?,
    val pin: Boolean?,
    val timeSensitive: Boolean?,
    val isPublicPreview: Boolean?,
    val tombstone: Boolean?,
    val notificationsOn: Boolean?
) : ARecord {
    override val id: String get() = _arena
    override val archived: Boolean get() = tombstone == true
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
