package circlet.m2.channel

import circlet.client.api.M2ChannelContentInfo

/**
 * A channel's content (a thread's, a code review's...) with whether it comes from the loaded bridge
 * ([ready]).
 */
data class ContentInfoWrapper(
    val content: M2ChannelContentInfo?,
    val ready: Boolean
)
