/*
 * Declares the deprecated global browse-channels right, kept as an ObsoleteRight and off by
 * default. It lists ViewChannel, which the deprecation message names as its replacement.
 */
package circlet.common.permissions

import circlet.features.Chats
import circlet.platform.api.permissions.UniqueRightCode

@Chats
@Deprecated(message = "BrowseChannels is replaced by ViewChannel")
object BrowseChannels : RightImpl(
    RightType.Global,
    UniqueRightCode("Chat.BrowseChannels"),
    "Browse channels",
    group = RightGroup.Chat,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowByDefault = false,
    returns = listOf(ViewChannel),
    requires = null
), ChannelRight, ObsoleteRight
