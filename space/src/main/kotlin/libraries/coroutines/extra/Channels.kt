package libraries.coroutines.extra

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Takes each element of the channel until it is closed.
 */
suspend inline fun <E> ReceiveChannel<E>.forEach(action: (E) -> Unit) {
    // Returns once the channel is closed; a close with a cause rethrows it.
    for (element in this) action(element)
}
