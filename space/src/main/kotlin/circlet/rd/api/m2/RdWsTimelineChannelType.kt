package circlet.rd.api.m2

import circlet.client.api.ChannelType

/**
 * The kind of a dev environment's timeline channel.
 */
class RdWsTimelineChannelType : ChannelType {
    /**
     * This prefix names the channel type in links and settings.
     */
    override fun prefix(): String = "rdWsTimeline"
}
