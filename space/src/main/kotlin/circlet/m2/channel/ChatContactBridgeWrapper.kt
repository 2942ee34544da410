package circlet.m2.channel

import circlet.client.api.chat.ChatContactBridgeRecord

/**
 * A channel's bridge record with whether it is the loaded one ([ready]) or still the optimistic record
 * the channel started with.
 */
data class ChatContactBridgeWrapper(
    val record: ChatContactBridgeRecord,
    val ready: Boolean
)
