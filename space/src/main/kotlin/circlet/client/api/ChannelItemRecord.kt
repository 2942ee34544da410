package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A message in a channel.
 */
@ApiSerializable
data class ChannelItemRecord(
    val messageData: String,
    val attachmentsSharings: String?,
    val sender: CPrincipal,
    val _created: KDateTime,
    val _modified: Long,
    val meeting: String?,
    val edited: KDateTime?,
    val control: String?,
    val file: String?,
    val imageFile: String?,
    val location: String?,
    val _arena: String,
    val _id: String,
    val tombstone: Boolean,
    val todo: String?,
    val poll: String?,
    val os: String?,
    val appInfo: String?,
    val action: String?,
    val gdoc: String?,
    val deleted: Boolean?,
    /**
     * The channel the message was posted in; null until the server has delivered it.
     */
    val channelId: String? = null,
    val text: String = "",
    /**
     * The message's time, in milliseconds.
     */
    val time: Long = 0L,
    val attachments: List<AttachmentInfo>? = null,
    val details: M2ItemContentDetails? = null,
    val reactions: Ref<AllReactionsToItemRecord>? = null,
    val thread: Ref<M2ChannelRecord>? = null,
    val projectedItem: Ref<ChannelItemRecord>? = null,
    val pending: Boolean? = null,
    val pinned: Boolean? = null,
    val suggestedParticipants: List<CPrincipal>? = null,
    val mentions: List<EntityMention>? = null,
    val importerAppId: String? = null,
    override val temporaryId: String? = null
) : ARecord {
    /**
     * A message made on the client before the server has it (an optimistic one), from its model's fields.
     */
    constructor(
        text: String, details: M2ItemContentDetails?, author: CPrincipal, created: KDateTime, time: Long,
        reactions: Ref<AllReactionsToItemRecord>?, thread: Ref<M2ChannelRecord>?, projectedItem: Ref<ChannelItemRecord>?,
        attachments: List<AttachmentInfo>?, pending: Boolean?, arenaId: String, id: String, archived: Boolean,
        temporaryId: String?, edited: KDateTime?, pinned: Boolean?, suggestedParticipants: List<CPrincipal>?,
        mentions: List<EntityMention>?
    ) : this(
        "", null, author, created, 0L, null, edited, null, null, null, null, arenaId, id, archived, null, null, null,
        null, null, null, null, arenaId.takeIf { it.startsWith(ChatArena.prefix) }?.removePrefix(ChatArena.prefix), text,
        time, attachments, details, reactions, thread, projectedItem, pending, pinned,
        suggestedParticipants, mentions, null, temporaryId
    )

    /**
     * These read the wire fields _id, tombstone and _arena; the optimistic constructor fills them
     * from its id, archived and arenaId.
     */
    override val id: String get() = _id
    override val archived: Boolean get() = tombstone
    /**
     * The optimistic constructor derives channelId from this value: an arena id of
     * ChatArena.prefix followed by X gives X, and any other arena id gives null.
     */
    override val arenaId: String get() = _arena
    /**
     * These are read-only aliases of sender and _created, which the optimistic constructor fills
     * from author and created.
     */
    val author: CPrincipal get() = sender
    val created: KDateTime get() = _created
}
