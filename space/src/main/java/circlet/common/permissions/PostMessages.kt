/*
 * Defines the channel right to post messages, on by default for members and apps. It lists
 * PostMessagesInThreads in validateRights and sets no project-feature marker.
 */
package circlet.common.permissions

import circlet.features.ChatChannels
import circlet.platform.api.permissions.UniqueRightCode

@ChatChannels
object PostMessages : RightImpl(
    type = RightType.Channel,
    code = UniqueRightCode("Channel.PostMessages"),
    name = "Post messages",
    group = RightGroup.Channels,
    saneDefaults = setOf(RightFlags.Member, RightFlags.App),
    sanitizerOverride = true,
    validateRights = listOf(PostMessagesInThreads),
    marker = null
), ChannelRight
