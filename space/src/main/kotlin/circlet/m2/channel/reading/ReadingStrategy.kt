package circlet.m2.channel.reading

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * How a channel turns its reader events into read marks; [ReadingStrategyEvents] hands it the events one by one.
 */
abstract class ReadingStrategy(override val lifetime: Lifetime) : Lifetimed {
    abstract suspend fun process(event: ReaderEvent)
}
