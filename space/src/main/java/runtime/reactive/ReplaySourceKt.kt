/*
 * Wraps a source so that each new subscriber first receives up to bufferSize of the most recent
 * items, then live ones. Upstream items and subscribe or unsubscribe requests all pass through one
 * unlimited message channel. A single coroutine on ui drains that channel and alone owns the
 * buffer and subscriber set, so these need no locking. Each subscriber gets its own unlimited
 * channel, drained into its sink.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.addOrCallImmediately
import libraries.coroutines.extra.launch
import runtime.ui

fun <T> Source<T>.replaySource(lifetime: Lifetime, bufferSize: Int): Source<T> {
    val src = this

    // Unlimited capacity lets trySend here and send below proceed without waiting for room.
    val messageChannel = Channel<Message<T>>(Channel.UNLIMITED)

    src.forEach(lifetime) {
        messageChannel.trySend(Message.Item(it))
    }

    launch(lifetime, ui, start = CoroutineStart.UNDISPATCHED) {
        // * buffer manipulations can only happen inside this coroutine.
        // * subscribers can only be accessed within this coroutine.
        val buffer = mutableListOf<T>()
        val subscribers = mutableSetOf<Channel<T>>()
        for (message in messageChannel) {
            when (message) {
                is Message.Subscribe -> {
                    subscribers += message.channel
                    // Replay runs in the same loop step that registers the subscriber, so no live
                    // item can slip in between the replay and live delivery.
                    for (item in buffer) {
                        message.channel.trySend(item)
                    }
                }
                is Message.Item -> {
                    // With bufferSize 2 and buffer [a, b], item c drops a, leaving [b, c].
                    if (buffer.size == bufferSize) {
                        buffer.removeAt(0)
                    }
                    buffer += message.item
                    for (subscriber in subscribers) {
                        subscriber.trySend(message.item)
                    }
                }
                is Message.Unsubscribe -> {
                    subscribers -= message.channel
                }
            }
        }
    }

    return object : Source<T> {
        override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
            val channel = Channel<T>(Channel.UNLIMITED)
            launch(lifetime, ui, start = CoroutineStart.UNDISPATCHED) {
                // A lifetime already ended never subscribes.
                if (lifetime.isTerminated) {
                    return@launch
                }
                messageChannel.send(Message.Subscribe(channel))
                for (item in channel) {
                    sink(item)
                }
            }
            // Runs on termination, or at once if the lifetime has already ended, so the drain loop
            // stops delivering to this channel.
            lifetime.addOrCallImmediately {
                messageChannel.trySend(Message.Unsubscribe(channel))
            }
        }
    }
}
