package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Adding members or teams to a channel: the channel right the chats' service checks before adding them.
 */
object AddMembersOrTeamsToChannel : RightImpl(
    type = RightType.Channel,
    code = UniqueRightCode("Channel.AddMembersOrTeamsToChannel"),
    name = "Add members or teams to channel",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App)
), ChannelRight
