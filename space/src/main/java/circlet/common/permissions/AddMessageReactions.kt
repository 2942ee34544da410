/*
 * Declares the channel-scoped right to add reactions to messages. It is allowed by default for
 * members and lists ViewMessageReactions as its returned right.
 */
package circlet.common.permissions

import circlet.features.ChatChannels
import circlet.platform.api.permissions.UniqueRightCode

@ChatChannels
object AddMessageReactions : RightImpl(
    RightType.Channel,
    UniqueRightCode("Channel.AddMessageReactions"),
    "Add message reactions",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member),
    allowByDefault = true,
    returns = listOf(ViewMessageReactions),
    requires = null
), ChannelRight
