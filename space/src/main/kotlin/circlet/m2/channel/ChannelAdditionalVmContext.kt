package circlet.m2.channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * What an additional view model of a channel's content is made with: the channel's view model and the lifetime the
 * additional view model lives for.
 */
class ChannelAdditionalVmContext(
    override val lifetime: Lifetime,
    val channelVm: M2ChannelVm
) : Lifetimed
