package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nestedOrTerminated

/**
 * A sequence of lifetimes nested in [lifetime]: each [next] ends the previous one.
 */
class SequentialLifetimes(private val lifetime: Lifetime) {
    private var current: LifetimeSource? = null

    fun next(): LifetimeSource {
        // The previous lifetime ends before the next one starts, so at most one is live.
        terminateCurrent()
        // Already terminated when the outer lifetime has ended.
        val next = lifetime.nestedOrTerminated()
        synchronized(this) { current = next }
        return next
    }

    /**
     * [next]; a terminated lifetime when [lifetime] has ended.
     */
    fun nextOrTerminated(): LifetimeSource = next()

    fun terminateCurrent() {
        // Taken and cleared under the lock, then terminated outside it, so its callbacks run
        // unlocked.
        val previous = synchronized(this) { current.also { current = null } }
        previous?.terminate()
    }

    fun clear() = terminateCurrent()

    val isTerminated: Boolean get() = lifetime.isTerminated
}
