/*
 * Runs at most one block at a time on the ui dispatcher under the given lifetime; blocks arriving
 * meanwhile overwrite one pending slot, so only the most recent runs next and earlier ones are
 * dropped.
 */
package runtime.async

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.ui

class MostRecentThrottle(private val lifetime: Lifetime, private val coroutineName: String) {
    private var isExecuting = false
    private var nextBlock: (suspend () -> Unit)? = null

    fun throttle(block: suspend () -> Unit) = synchronized(this) {
        if (!isExecuting) {
            isExecuting = true
            execute(block)
        } else {
            nextBlock = block
        }
    }

    private fun execute(loader: suspend () -> Unit) {
        launch(lifetime, ui, coroutineName) {
            loader()
        }.invokeOnCompletion {
            // Chaining or clearing isExecuting happens under the same lock as throttle, so a new
            // block cannot land between the check and the reset; this runs whether the block
            // finished, failed or was cancelled.
            synchronized(this) {
                val next = nextBlock
                if (next != null) {
                    nextBlock = null
                    execute(next)
                } else {
                    isExecuting = false
                }
            }
        }
    }
}
