/*
 * Declares the channel-level right to pin or unpin messages, compiled under the Chats feature
 * annotation.
 */
package circlet.common.permissions

import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightGroup.Channels
import circlet.common.permissions.RightType.Channel
import circlet.features.Chats
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Typed Channel and implementing ChannelRight, so it applies per channel; it lists ViewMessages in
 * rightImplies and allows members, apps and guests.
 */
@Chats
object EditPinnedMessagesList : RightImpl(
    type = Channel,
    unique = UniqueRightCode("Channel.EditPinnedMessagesList"),
    name = "Pin or unpin messages",
    group = Channels,
    flags = setOf(RightFlags.Member, App),
    isEnabledForGuests = true,
    rightImplies = listOf(ViewMessages),
    feature = null
), ChannelRight
