/*
 * Channel right to view channel info; it is explicitly not implicit and has no product feature.
 * ViewChannelParticipants depends on it.
 */
package circlet.common.permissions

import circlet.features.ChatChannels
import circlet.platform.api.permissions.UniqueRightCode

@ChatChannels
object ViewChannel : RightImpl(
    RightType.Channel,
    UniqueRightCode("Channel.ViewChannel"),
    "View channel info",
    group = RightGroup.Channels,
    flags = setOf(RightFlags.Member, RightFlags.App),
    implicit = false,
    productFeature = null,
), ChannelRight
