package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel preferences2, as the records of its arena hold it: the older notification fields, and the user's
 * subscription, what counts for them ([filter], with the one to restore after unmuting), email and push
 * notifications and whether they follow all threads (null where the user stated nothing).
 */
@ApiSerializable
data class ChannelPreferences2(
    val _arena: String,
    val notifications: String? = null,
    val postman: String? = null,
    val pin: Boolean? = null,
    val timeSensitive: Boolean? = null,
    val isPublicPreview: Boolean? = null,
    val tombstone: Boolean? = null,
    val notificationsOn: Boolean? = null,
    val subscribed: Boolean? = null,
    val filter: NotificationFilter? = null,
    val restoreFilter: NotificationFilter? = null,
    val email: Boolean? = null,
    val push: Boolean? = null,
    val threadsSubscribed: Boolean? = null,
    val channelId: String? = null
) : ARecord {
    /**
     * There is one record per arena, so id and arenaId are the same string.
     */
    override val id: String get() = _arena
    /**
     * A missing tombstone (null) counts as not archived; only an explicit true archives the
     * record.
     */
    override val archived: Boolean get() = tombstone == true
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
