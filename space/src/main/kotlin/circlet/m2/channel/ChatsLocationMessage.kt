package circlet.m2.channel

import circlet.client.api.ChannelLocation
import circlet.client.api.ChatsLocation

/**
 * The location of a delivered message in its channel (a message without a channel, or not delivered yet, has none).
 */
fun ChatsLocation.message(oldContactKey: String, message: ChannelItemModel): ChannelLocation {
    val channelId = message.channelId ?: throw IllegalArgumentException("channelId can not be null")
    if (message.isTemporary) throw IllegalArgumentException("message should be delivered")
    return message(oldContactKey, channelId, message.id)
}
