/*
 * Defines the non-optional channel right Channel.ViewMessageReactions with the Member and App
 * flags and no applicable feature. Its single dependency is ViewMessages, which is in the same
 * Channels group.
 */
package circlet.common.permissions

import circlet.features.ChatChannels
import circlet.platform.api.permissions.UniqueRightCode

@ChatChannels
public object ViewMessageReactions : RightImpl(
    type = RightType.Channel,
    code = UniqueRightCode("Channel.ViewMessageReactions"),
    name = "View message reactions",
    group = RightGroup.Channels,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    optional = false,
    dependencies = listOf(ViewMessages),
    applicableFeature = null
), ChannelRight
