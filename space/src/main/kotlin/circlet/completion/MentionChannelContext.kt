package circlet.completion

import circlet.common.mentions.MentionsContext
import circlet.m2.channel.M2ChannelVm

/**
 * Mentions typed in a channel: its [contact] gives the channel's predefined mentions (`@here`, `@channel`).
 */
class MentionChannelContext(val contact: M2ChannelVm?) : MentionsContext
