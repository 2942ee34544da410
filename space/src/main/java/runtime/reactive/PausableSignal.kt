/*
 * Wraps a signal so that values fired while paused are queued and, once unpaused, replayed to
 * subscribers one by one in firing order; subscriptions go straight to the inner signal.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class PausableSignal<T>: Signal<T> {
    private val innerSignal: Signal<T> = Signal.create()
    private val tempStorage: MutableList<T> = mutableListOf()
    var paused: Boolean = false
        set(value) {
            val oldValue = field
            field = value

            // Replays only when paused changes from true to false, and only if something was
            // queued.
            if (oldValue && !value && tempStorage.isNotEmpty()) {
                tempStorage.forEach { innerSignal.fire(it) }
                tempStorage.clear()
            }
        }

    override fun fire(v: T) {
        if (paused) tempStorage.add(v)
        else innerSignal.fire(v)
    }

    override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) =
        innerSignal.forEach(lifetime, sink)
}
