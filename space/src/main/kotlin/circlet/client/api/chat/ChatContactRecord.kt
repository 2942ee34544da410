package circlet.client.api.chat

import circlet.client.api.MessageInfo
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
    val _arena: String,
    val key: String = id,
    val ch: String = "",
    val chatID: String? = null,
    val nonUnique: Boolean = false,
    val headIndex: Long? = null,
    val tailIndex: Long? = null,
    val readIndex: Long? = null,
    val readEventsTimestamp: Long? = null,
    val deleted: Boolean? = null,
    val channelCreated: KDateTime? = null,
    val lastMessage: MessageInfo? = null,
    val unreadStatus: M2UnreadStatus? = null,
    val pinned: Boolean = false,
    val draft: String? = null,
    val readTime: KDateTime? = null,
    /** Whether the contact's channel is archived (null: not known, taken as not archived). */
    val chatArchived: Boolean? = null
) : ARecord {
    /**
     * A contact made on the client before the server holds one (an optimistic contact): not yet a tombstone, with no
     * owner, status, note or preview of its own, created when its channel was.
     */
    constructor(
        id: String,
        nonUnique: Boolean,
        chatID: String?,
        details: ChatContactDetails,
        ch: String,
        headIndex: Long?,
        tailIndex: Long?,
        deleted: Boolean?,
        channelCreated: KDateTime,
        readIndex: Long?,
        readEventsTimestamp: Long?,
        key: String,
        arenaId: String
    ) : this(
        id = id, tombstone = false, owner = "", details = details, status = "", note = null, lastSeen = null,
        lastSeenTsVisibility = null, created = channelCreated, blocked = false, previewSender = null, previewText = null,
        flags = null, didPin = null, notificationsOn = null, isPublicPreview = null, groupName = null,
        groupComponent1 = null, groupComponent2 = null, _arena = arenaId, key = key, ch = ch, chatID = chatID,
        nonUnique = nonUnique, headIndex = headIndex, tailIndex = tailIndex, readIndex = readIndex,
        readEventsTimestamp = readEventsTimestamp, deleted = deleted, channelCreated = channelCreated
    )

    /** The prefix of the contact's channel type, such as `user` or `code-disc`. */
    val channelType: String get() = ch

    /** A copy [archived] or back (a tombstone leaves the contact list), as the headers write it optimistically. */
    fun copy(archived: Boolean): ChatContactRecord = copy(tombstone = archived)

    /**
     * Archived means tombstoned, which drops the contact from the list. chatArchived is a separate
     * flag about the channel, not the contact. The key defaults to the id.
     */
    override val archived: Boolean get() = tombstone
    /**
     * The arena is the stored field; the optimistic constructor fills it from its arenaId
     * argument.
     */
    override val arenaId: String get() = _arena
    /**
     * Null even for optimistic contacts, which use their real id in id.
     */
    override val temporaryId: String? get() = null

    /**
     * Holds only noUnread, a named null, so callers can write "no unread status" without a bare
     * null.
     */
    companion object {
        /**
         * The unread status of a contact read up to its last message: none, as a contact without one reads as read.
         */
        val noUnread: M2UnreadStatus? = null
    }
}
