package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.id
import runtime.reactive.Property

/**
 * [ChannelItemRecord.convertToModel] called with the record as an argument.
 */
internal fun convertToModel(
    record: ChannelItemRecord,
    failedToSend: Boolean,
    projectedItemProperty: (Ref<ChannelItemRecord>) -> Property<ChannelItemModel?>?
): ChannelItemModel = record.convertToModel(failedToSend, projectedItemProperty)

/**
 * The ref of the message's record in its channel's message arena.
 */
fun ChannelItemModel.toRef(resolver: RefResolver): Ref<ChannelItemRecord> =
    Ref(id, channelId?.let { ChatArena.id(it) } ?: "NO_ARENA", resolver)
