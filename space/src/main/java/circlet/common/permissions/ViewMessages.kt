/*
 * Defines the non-optional channel right Channel.ViewMessages in the Channels group, with the
 * Member and App flags. ViewMessageReactions lists it as its dependency.
 */
package circlet.common.permissions

import circlet.features.ChatChannels
import circlet.platform.api.permissions.UniqueRightCode

@ChatChannels
public object ViewMessages : RightImpl(
    type = RightType.Channel,
    code = UniqueRightCode("Channel.ViewMessages"),
    name = "View messages",
    group = RightGroup.Channels,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    optional = false,
    applicableFeature = null
), ChannelRight
