package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Updating a channel's name, description, icon or a conversation's subject: the channel right the chats' service
 * checks before such an update.
 */
object UpdateChannelInfo : RightImpl(
    type = RightType.Channel,
    code = UniqueRightCode("Channel.UpdateChannelInfo"),
    name = "Update channel info",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App)
), ChannelRight
