package circlet.m2.channel

import circlet.client.api.MessageInfo
import circlet.client.api.summarizePreview

/**
 * The preview of [item] that a channel record and its contact keep of their last message: its text, time,
 * author and the summary of its attachments.
 */
fun toMessageInfo(item: ChannelItemModel): MessageInfo = MessageInfo(
    id = item.id,
    text = item.text,
    time = item.time,
    author = item.author,
    attachments = item.attachments.orEmpty().map { it.details?.asText() }.summarizePreview()
)
