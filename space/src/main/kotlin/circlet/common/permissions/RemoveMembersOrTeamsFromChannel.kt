package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Removing members or teams from a channel: the channel right the chats' service checks before removing them.
 */
object RemoveMembersOrTeamsFromChannel : RightImpl(
    type = RightType.Channel,
    code = UniqueRightCode("Channel.RemoveMembersOrTeamsFromChannel"),
    name = "Remove members or teams from channel",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App)
), ChannelRight
