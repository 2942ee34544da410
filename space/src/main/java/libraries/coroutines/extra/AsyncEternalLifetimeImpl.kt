/*
 * Represents an async lifetime that never ends and maps to Lifetime.eternal.
 */
package libraries.coroutines.extra

class AsyncEternalLifetimeImpl : AsyncLifetime {
    override val isTerminated = false
    override fun asLifetime(): Lifetime = Lifetime.eternal

    /**
     * Actions are dropped because this lifetime never terminates.
     */
    override fun add(action: suspend () -> Unit) = Unit
    override fun addIfAlive(action: suspend () -> Unit) = Unit
    override fun remove(action: suspend () -> Unit) = Unit
}
