package libraries.coroutines.extra

interface Lifetime : ILifetime<() -> Unit>, Lifetimed {
    /**
     * A lifetime is its own lifetimed owner.
     */
    override val lifetime: Lifetime get() = this

    companion object {
        val Eternal: Lifetime = EternalLifetime()
        @get:JvmName("getEternalLifetime")
        val eternal: Lifetime get() = Eternal

        /**
         * Already ended, so each action added to it runs at once.
         */
        val Dead: Lifetime = LifetimeSource(initiallyTerminated = true)
        @get:JvmName("getDeadLifetime")
        val dead: Lifetime get() = Dead

        val asyncEternal: AsyncLifetime = AsyncEternalLifetimeImpl()
        val asyncDead: AsyncLifetime = AsyncDeadLifetimeImpl()
    }
}

/**
 * Never ends: actions are dropped and never run, yet maybeAdd reports them as added.
 */
private class EternalLifetime : Lifetime {
    override val isTerminated: Boolean get() = false
    override fun add(action: () -> Unit) = Unit
    override fun addIfAlive(action: () -> Unit) = Unit
    override fun remove(action: () -> Unit) = Unit
    override fun maybeAdd(action: () -> Unit): Boolean = true
    override fun toString(): String = "Lifetime.Eternal"
}

/**
 * Registers [action], or runs it at once when the lifetime has already ended.
 */
fun Lifetime.addOrCallImmediately(action: () -> Unit) {
    // When the lifetime has ended, action runs on the calling thread before this returns.
    if (!maybeAdd(action)) action()
}

/**
 * The suspending lifetime gets a wrapper of [action]; when it has already ended, [action] runs at once.
 */
fun AsyncLifetime.addOrCallImmediatelySync(action: () -> Unit) {
    // When the lifetime has ended, action runs at once, synchronously, not as a suspending call.
    if (!maybeAdd(suspend { action() })) action()
}

fun Lifetime.onTermination(action: () -> Unit) = addOrCallImmediately(action)
