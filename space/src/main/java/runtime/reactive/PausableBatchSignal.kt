/*
 * Wraps a signal so that batches fired while paused are merged into one buffer and, once unpaused,
 * reach subscribers as a single combined batch; subscriptions go straight to the inner signal.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

internal class PausableBatchSignal<T>: Signal<Iterable<T>> {
    private val innerSignal: Signal<Iterable<T>> = Signal.create()
    private val tempStorage: MutableList<T> = mutableListOf()
    var paused: Boolean = false
        set(value) {
            val oldValue = field
            field = value

            // Flushes only on a true-to-false change, so setting false again or pausing never
            // fires an empty batch.
            if (oldValue && !value && tempStorage.isNotEmpty()) {
                innerSignal.fire(tempStorage)
                tempStorage.clear()
            }
        }

    val hasPending: Boolean get() = tempStorage.isNotEmpty()

    override fun fire(v: Iterable<T>) {
        if (paused) tempStorage.addAll(v)
        else innerSignal.fire(v)
    }

    override fun forEach(lifetime: Lifetime, sink: (Iterable<T>) -> Unit) =
        innerSignal.forEach(lifetime, sink)
}
