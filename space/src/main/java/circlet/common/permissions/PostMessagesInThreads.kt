/*
 * Defines the channel right to post in threads. It has the same group and defaults as
 * PostMessages, which names this right in its validateRights list.
 */
package circlet.common.permissions

import circlet.features.ChatChannels
import circlet.platform.api.permissions.UniqueRightCode

@ChatChannels
object PostMessagesInThreads : RightImpl(
    type = RightType.Channel,
    code = UniqueRightCode("Channel.PostMessagesInThreads"),
    name = "Post messages in threads",
    group = RightGroup.Channels,
    saneDefaults = setOf(RightFlags.Member, RightFlags.App),
    sanitizerOverride = true,
    marker = null,
), ChannelRight
