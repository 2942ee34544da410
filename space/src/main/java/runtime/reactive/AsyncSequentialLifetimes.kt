/*
 * Hands out child lifetimes of one parent one after another: next, nextOrTerminated and clear each
 * terminate the stored child, then store the new child or null.
 */
package runtime.reactive

import libraries.coroutines.extra.AsyncLifetime
import libraries.coroutines.extra.AsyncLifetimeSource
import libraries.coroutines.extra.asyncNested
import libraries.coroutines.extra.asyncNestedOrTerminated

class AsyncSequentialLifetimes(private val parentLifetime : AsyncLifetime) {

    suspend fun next(): AsyncLifetime {
        val child = parentLifetime.asyncNested()
        // The child is created before the old one is terminated, so both exist briefly until this
        // call finishes.
        setCurrentLifetime(child)
        return child
    }

    suspend fun nextOrTerminated(): AsyncLifetime {
        val child = parentLifetime.asyncNestedOrTerminated()
        setCurrentLifetime(child)
        return child
    }

    suspend fun clear() {
        setCurrentLifetime(null)
    }


    private var currentDef : AsyncLifetimeSource? = null

    // Terminates the previous lifetime before switching to the new one.
    private suspend fun setCurrentLifetime(newDef: AsyncLifetimeSource?) {
        currentDef?.terminate()
        currentDef = newDef
    }
}
