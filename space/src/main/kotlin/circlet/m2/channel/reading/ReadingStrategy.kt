package circlet.m2.channel.reading

import circlet.m2.channel.M2ChannelVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * How a channel turns its reader events into read marks; [ReadingStrategyEvents] hands it the events one by one.
 * It tells whether the channel has [unread] messages and how many ([totalUnread]), and what a click on the unread
 * marker of the channel's view model does ([handleClick]).
 */
abstract class ReadingStrategy(override val lifetime: Lifetime) : Lifetimed {
    abstract val totalUnread: Property<Int>

    abstract val unread: Property<Boolean>

    abstract suspend fun handleClick(vm: M2ChannelVm)

    abstract suspend fun process(event: ReaderEvent)
}
