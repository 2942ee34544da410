package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.id
import runtime.reactive.Property

/**
 * Like [ChannelItemRecord.convertToModel], with a projected item that may be missing or have no value; a record
 * without a projected item never calls [projectedItemProperty].
 */
internal fun convertToModel(
    record: ChannelItemRecord,
    failedToSend: Boolean,
    projectedItemProperty: (Ref<ChannelItemRecord>) -> Property<ChannelItemModel?>?
): ChannelItemModel = with(record) {
    ChannelItemModel(
        id,
        text,
        channelId,
        archived,
        details,
        created,
        author,
        time,
        reactions,
        thread,
        projectedItem?.let { projectedItemProperty(it) },
        attachments,
        pending ?: false,
        temporaryId,
        edited,
        pinned ?: false,
        suggestedParticipants ?: emptyList(),
        mentions ?: emptyList(),
        importerAppId,
        failedToSend
    )
}

/**
 * The ref of the message's record in its channel's message arena.
 */
fun ChannelItemModel.toRef(resolver: RefResolver): Ref<ChannelItemRecord> =
    Ref(id, channelId?.let { ChatArena.id(it) } ?: "NO_ARENA", resolver)
