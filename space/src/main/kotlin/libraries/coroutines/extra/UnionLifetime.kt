/*
 * A lifetime that stays alive while any joined lifetime does. Each joined lifetime increments a
 * counter and registers a callback that decrements it; the callback that brings the counter to
 * zero terminates the inner source. All Lifetime members delegate to that source.
 */
package libraries.coroutines.extra


/**
 * A lifetime that lasts while any of the lifetimes joined to it lasts: it starts with [initial],
 * others join through [addToUnion], and it ends when the last of them has ended.
 */
class UnionLifetime(initial: Lifetime) : Lifetime {
    private val source = LifetimeSource()
    /**
     * Joined lifetimes not yet ended; read and changed only under synchronized(this).
     */
    private var alive = 0

    init {
        addToUnion(initial)
    }

    fun addToUnion(lifetime: Lifetime) {
        // Nothing joins after the union has ended; an already ended lifetime is skipped while
        // others are still alive.
        if (source.isTerminated || (lifetime.isTerminated && synchronized(this) { alive > 0 })) return
        synchronized(this) { alive++ }
        lifetime.addOrCallImmediately {
            // Decrement and test happen under one lock, so exactly one callback sees zero and
            // terminates the source.
            val last = synchronized(this) { --alive == 0 }
            if (last) source.terminate()
        }
    }

    override val isTerminated: Boolean get() = source.isTerminated
    override fun add(action: () -> Unit) = source.add(action)
    override fun addIfAlive(action: () -> Unit) = source.addIfAlive(action)
    override fun maybeAdd(action: () -> Unit): Boolean = source.maybeAdd(action)
    override fun remove(action: () -> Unit) = source.remove(action)
}

/**
 * A union lifetime that starts with this one; others may join it later.
 */
fun Lifetime.union(): UnionLifetime = UnionLifetime(this)
