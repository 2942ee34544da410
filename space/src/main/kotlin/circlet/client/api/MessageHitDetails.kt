package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord

/**
 * A full-text search hit of a message: the message, its channel, the reader's contact of the chat
 * and its bridge record, the thread it is in (the thread channel's id, null outside threads) and
 * whether it starts that thread.
 */
@ApiSerializable
class MessageHitDetails(
    val ref: Ref<ChannelItemRecord>,
    val channel: Ref<M2ChannelRecord>,
    val readerRef: Ref<ChatContactRecord>,
    val bridgeRef: Ref<ChatContactBridgeRecord>,
    val thread: String? = null,
    val threadStarter: Boolean = false,
) : EntityHitDetails
