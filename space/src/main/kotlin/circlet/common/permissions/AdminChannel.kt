package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Administering a channel: the channel right that the application UI extensions and the
 * permission editor accept next to the system and namespace administrators.
 */
object AdminChannel : RightImpl(
    RightType.Channel,
    UniqueRightCode("Channel.Admin"),
    "Administer channel",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App),
), ChannelRight
