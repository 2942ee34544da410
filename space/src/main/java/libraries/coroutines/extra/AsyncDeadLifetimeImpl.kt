/*
 * Represents an already-ended async lifetime that maps to Lifetime.dead.
 */
package libraries.coroutines.extra

class AsyncDeadLifetimeImpl : AsyncLifetime {
    override val isTerminated = true
    override fun asLifetime(): Lifetime = Lifetime.dead

    /**
     * Registered actions are dropped, so none of them ever runs.
     */
    override fun add(action: suspend () -> Unit) = Unit
    override fun addIfAlive(action: suspend () -> Unit) = Unit
    override fun remove(action: suspend () -> Unit) = Unit
}
