package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A signal whose values fired while nobody listens wait for the next listener, which gets them first, in order.
 */
fun <T> rendezvousSignal(): Signal<T> = RendezvousSignal()

private class RendezvousSignal<T> : SignalImpl<T>() {
    private val pending = ArrayDeque<T>()

    override fun fire(v: T) {
        // With no subscriber the value is queued, not dropped.
        if (hasSubscribers) super.fire(v) else synchronized(pending) { pending.addLast(v) }
    }

    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
        super.forEach(lifetime, sink)
        // A terminated lifetime leaves the queued values for the next listener.
        if (lifetime.isTerminated) return
        // Copied and cleared under the lock; the sink runs outside it.
        val waiting = synchronized(pending) { pending.toList().also { pending.clear() } }
        waiting.forEach(sink)
    }
}
