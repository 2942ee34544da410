package runtime.reactive

import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui

typealias Consume<T> = (T) -> Unit

/**
 * A stream of values: [forEach] subscribes [sink] for as long as [lifetime] lasts.
 */
interface Source<out T> {
    fun forEach(lifetime: Lifetime, sink: (T) -> Unit)

    /**
     * [forEach] with the value that came before each one (null before the first).
     */
    fun forEachWithPrevious(lifetime: Lifetime, sink: (T?, T) -> Unit) {
        // Kept per subscription, so each subscriber has its own previous value.
        var previous: T? = null
        forEach(lifetime) { next ->
            sink(previous, next)
            previous = next
        }
    }

    companion object {
        /**
         * Ticks every [periodMs] milliseconds on the UI context, from one period after subscribing
         * until the subscription's lifetime ends.
         */
        fun interval(periodMs: Long): Source<Unit> = object : Source<Unit> {
            override fun forEach(lifetime: Lifetime, sink: (Unit) -> Unit) {
                launch(lifetime, Ui, "interval") {
                    // No tick on subscribing; the first comes after one full period.
                    while (!lifetime.isTerminated) {
                        delay(periodMs)
                        // Checked again after the wait, since the lifetime may have ended during
                        // it.
                        if (!lifetime.isTerminated) sink(Unit)
                    }
                }
            }
        }
    }
}
