package libraries.coroutines.extra

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

internal val lifetimeLog: KLogger = KLoggers.logger("Lifetime")

/**
 * Keeps the registered actions of a lifetime that its owner terminates.
 */
abstract class ILifetimeSource<Fun : Function<Unit>>(initiallyTerminated: Boolean) : ILifetime<Fun> {
    @Volatile
    final override var isTerminated: Boolean = initiallyTerminated
        protected set

    protected var actions: MutableList<Fun>? = null

    protected val log: KLogger get() = lifetimeLog

    // An action that comes too late goes to onAddToTerminated instead of being lost silently.
    override fun add(action: Fun) {
        if (!maybeAdd(action)) onAddToTerminated(action)
    }

    /**
     * What [add] does with an action that comes after the end.
     */
    protected open fun onAddToTerminated(action: Fun) {
        log.warn { "An action is added to a terminated lifetime, it will never run" }
    }

    override fun addIfAlive(action: Fun) {
        maybeAdd(action)
    }

    // The check and the add share the lock with termination, so an action is either stored before
    // the end or refused.
    override fun maybeAdd(action: Fun): Boolean = synchronized(this) {
        if (isTerminated) return false
        // The list is created on first use.
        val list = actions ?: ArrayList<Fun>().also { actions = it }
        list.add(action)
        true
    }

    override fun remove(action: Fun) {
        // Removing from an ended lifetime does nothing, since actions is null by then.
        synchronized(this) { actions?.remove(action) }
    }
}
