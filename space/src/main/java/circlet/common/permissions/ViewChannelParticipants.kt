/*
 * Channel right to see channel participants, with ViewChannel as its dependency. Like ViewChannel,
 * it sets implicit to false and has no product feature.
 */
package circlet.common.permissions

import circlet.features.ChatChannels
import circlet.platform.api.permissions.UniqueRightCode

@ChatChannels
object ViewChannelParticipants : RightImpl(
    RightType.Channel,
    UniqueRightCode("Channel.ViewChannelParticipants"),
    "View channel participants",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App),
    implicit = false,
    dependencies = listOf(ViewChannel),
    productFeature = null,
), ChannelRight
