package circlet.m2.mc

import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm

/**
 * What a chat message's client-side action runs with: the channel and the message whose button was pressed.
 */
data class ClientSideMessageActionParams(
    val channelVm: M2ChannelVm,
    val message: ChannelItemModel
) : ClientSideActionPlatformParams
