package libraries.basics

/**
 * Runs [action] holding the monitor of [lock].
 */
object Sync {
    /**
     * Holds the same monitor as a synchronized block on lock.
     */
    inline fun <T> exec(lock: Any, action: () -> T): T = synchronized(lock, action)
}
