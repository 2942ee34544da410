package libraries.coroutines.extra

import libraries.basics.getDbgName
import libraries.priratia.catchWithCancellationSuppress
import libraries.priratia.logGroupEnd
import libraries.priratia.logGroupStart

/**
 * A lifetime ended by its owner. Actions added after the end run at once.
 */
open class LifetimeSource(initiallyTerminated: Boolean = false) : ILifetimeSource<() -> Unit>(initiallyTerminated), Lifetime {

    /**
     * Ends the lifetime: the actions run once, in reverse order of registration; a failing action
     * is logged and the others still run.
     */
    fun terminate() {
        val dbgName = getDbgName(this)
        if (dbgName != null) logGroupStart("Lifetime($dbgName) terminated", true)
        try {
            val actionsCopy: List<() -> Unit>?
            synchronized(this) {
                // Only the first call runs the actions; the finally still closes the log group.
                if (isTerminated) return
                isTerminated = true
                // Actions are copied and the list is cleared under the lock, then run outside it.
                // An action may add to or remove from this lifetime without deadlock.
                actionsCopy = actions?.toList()
                actions = null
            }
            // The last registered action runs first.
            actionsCopy?.asReversed()?.forEach {
                log.catchWithCancellationSuppress { it() }
            }
        } finally {
            if (dbgName != null) logGroupEnd("Lifetime($dbgName) terminated")
        }
    }

    override fun onAddToTerminated(action: () -> Unit) {
        // A late action runs at once; a failure is logged, not thrown.
        log.catchWithCancellationSuppress { action() }
    }

    override fun toString(): String = "LifetimeSource(${getDbgName(this) ?: ""}${if (isTerminated) ", terminated" else ""})"
}
