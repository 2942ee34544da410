/*
 * Builds threads whose names come from a function of a running counter, with an optional daemon
 * flag.
 */
package runtime

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory private constructor(private val name: (Int) -> String, private val daemon: Boolean) : ThreadFactory {
    private val index = AtomicInteger()

    companion object {
        // Gives a non-daemon factory with any naming function, not just a prefix.
        operator fun invoke(name: (Int) -> String) = NamedThreadFactory(name, false)
    }

    constructor(prefix: String, daemon: Boolean = false) : this({ "$prefix$it" }, daemon)

    override fun newThread(r: Runnable): Thread {
        // The counter starts at 1, so prefix "io-" names threads "io-1", "io-2", and so on.
        val thread = Thread(r, name(index.incrementAndGet()))
        thread.isDaemon = daemon
        return thread
    }
}
