package runtime.reactive

import kotlinx.coroutines.channels.Channel

/**
 * What the coroutine of a replaying source ([replaySource]) is told: a value of the source, or a subscriber that
 * comes (and gets the buffered values first) or goes.
 */
internal sealed class Message<T> {
    class Item<T>(val item: T) : Message<T>()

    /**
     * The channel that receives the buffered values and then the new ones.
     */
    class Subscribe<T>(val channel: Channel<T>) : Message<T>()

    /**
     * Stops delivery to that channel.
     */
    class Unsubscribe<T>(val channel: Channel<T>) : Message<T>()
}
