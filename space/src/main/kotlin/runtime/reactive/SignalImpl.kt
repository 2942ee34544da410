package runtime.reactive

import java.util.concurrent.CopyOnWriteArrayList
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.addOrCallImmediately

/**
 * Hands each fired value to the sinks subscribed at that moment, in order of subscription.
 */
open class SignalImpl<T> : Signal<T> {
    private class Subscription<T>(val sink: (T) -> Unit) {
        @Volatile
        var active = true
    }

    /**
     * Copy-on-write: fire iterates a snapshot, so sinks may subscribe or unsubscribe while it
     * runs.
     */
    private val subscriptions = CopyOnWriteArrayList<Subscription<T>>()

    val hasSubscribers: Boolean get() = subscriptions.isNotEmpty()

    override fun fire(v: T) {
        for (s in subscriptions) {
            // Checked for each value, so a sink ended during this fire is skipped even though it
            // is still in the snapshot.
            if (s.active) s.sink(v)
        }
    }

    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        if (lifetime.isTerminated) return
        val subscription = Subscription(sink)
        subscriptions.add(subscription)
        // Runs at once if the lifetime has ended after the check above.
        lifetime.addOrCallImmediately {
            subscription.active = false
            subscriptions.remove(subscription)
        }
    }
}
