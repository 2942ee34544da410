package circlet.platform.api

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * The first value of a flux, and the channel of its later values.
 */
class InitializedChannel<out T, out I>(val channel: ReceiveChannel<T>, val initial: I) {
    /**
     * Lets callers destructure it: val (channel, initial) = ...
     */
    operator fun component1(): ReceiveChannel<T> = channel

    operator fun component2(): I = initial
}
