package libraries.coroutines.extra

/**
 * A span of time that ends once; actions registered on it run when it ends.
 * [Fun] is the action type: plain for [Lifetime], suspending for [AsyncLifetime].
 */
interface ILifetime<Fun : Function<Unit>> {
    val isTerminated: Boolean

    /**
     * Registers [action] to run on termination.
     */
    fun add(action: Fun)

    /**
     * Registers [action] unless the lifetime has already ended; then it is dropped.
     */
    fun addIfAlive(action: Fun)

    /**
     * Unregisters a pending action so it will not run.
     */
    fun remove(action: Fun)

    /**
     * Registers [action] and returns true, or returns false when the lifetime has already ended.
     */
    fun maybeAdd(action: Fun): Boolean {
        // Between the check and the add the lifetime may end. The result then reads isTerminated
        // again instead of trusting the add.
        if (isTerminated) return false
        addIfAlive(action)
        return !isTerminated
    }
}
