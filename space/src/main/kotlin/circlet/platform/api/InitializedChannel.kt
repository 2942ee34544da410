package circlet.platform.api

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * The first value of a flux, and the channel of its later values.
 */
data class InitializedChannel<out T, out I>(val channel: ReceiveChannel<T>, val initial: I)
