/*
 * Hands out per-key lifetimes that end after 30 seconds, on explicit termination, or when the
 * owner lifetime ends, whichever comes first. A map tracks the newest lifetime per key.
 */
package circlet.teams

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import runtime.Ui

class UndoLifetimeManager<T>(override val lifetime: Lifetime) : Lifetimed {

    private val lifetimeMap : MutableMap<T, LifetimeSource> = mutableMapOf()

    fun create(key: T): LifetimeSource {
        val undoLt = LifetimeSource()
        lifetime.add { maybeTerminate(undoLt) }

        // Only removes the entry if it still points to this lifetime, so ending an older one for a
        // reused key does not drop its newer replacement.
        undoLt.add {
            if (lifetimeMap[key] === undoLt) lifetimeMap.remove(key)
        }
        launch(lifetime, Ui) {
            delay(30_000)
            maybeTerminate(undoLt)
        }
        lifetimeMap[key] = undoLt
        return undoLt
    }

    fun terminate(key: T) {
        lifetimeMap[key]?.let { maybeTerminate(it) }
    }

    fun terminateAll() {
        // terminating removes the entry from lifetimeMap, so iterate over a copy
        lifetimeMap.values.toList().forEach { maybeTerminate(it) }
    }

    private fun maybeTerminate(undoLifetime: LifetimeSource) {
        if (!undoLifetime.isTerminated) undoLifetime.terminate()
    }
}
