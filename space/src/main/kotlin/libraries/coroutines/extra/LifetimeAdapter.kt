package libraries.coroutines.extra

import java.util.IdentityHashMap

/**
 * An [AsyncLifetime] seen as a plain [Lifetime]: each plain action is registered as a suspending wrapper.
 */
class LifetimeAdapter(private val asyncLifetime: AsyncLifetime) : Lifetime {
    /**
     * Identity keys: remove must get the same action instance that was added to find its wrapper.
     */
    private val wrappers = IdentityHashMap<() -> Unit, suspend () -> Unit>()

    override val isTerminated: Boolean get() = asyncLifetime.isTerminated

    private fun wrap(action: () -> Unit): suspend () -> Unit = synchronized(wrappers) {
        // Adding the same action again reuses its wrapper.
        wrappers.getOrPut(action) {
            suspend {
                // A wrapper that has run drops its own entry from the map.
                synchronized(wrappers) { wrappers.remove(action) }
                action()
            }
        }
    }

    override fun add(action: () -> Unit) {
        // Runs action at once when the lifetime has ended.
        if (!maybeAdd(action)) action()
    }

    override fun addIfAlive(action: () -> Unit) {
        maybeAdd(action)
    }

    override fun maybeAdd(action: () -> Unit): Boolean {
        val wrapper = wrap(action)
        // A refused wrapper is dropped from the map, so nothing is kept for an action that will
        // never run.
        return asyncLifetime.maybeAdd(wrapper).also { added ->
            if (!added) synchronized(wrappers) { wrappers.remove(action) }
        }
    }

    override fun remove(action: () -> Unit) {
        // An action unknown here, never added or already run, is ignored.
        val wrapper = synchronized(wrappers) { wrappers.remove(action) } ?: return
        asyncLifetime.remove(wrapper)
    }
}
