/*
 * Folds repeated ping calls into one loop that reruns action while pings keep arriving. ping
 * raises the pending flag and launches a coroutine only when no loop is active. The coroutine sets
 * loopActive on entry and clears it in finally, so the flag also clears when action throws.
 */
package circlet.vm

import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.DevCellTrackerChecks

/**
 * ping() can be called multiple times in parallel, but `action` will be called strictly single time at the moment
 */
public class CoroutineRecurrentAction(
    public val lifetime: Lifetime,
    public val context: CoroutineContext,
    public val action: suspend () -> Unit
) {
    private var loopActive: Boolean = false

    private var pending: Boolean = false

    public fun ping() {
        pending = true
        if (!loopActive) {
            launchLoop()
        }
    }

    private fun launchLoop() {
        DevCellTrackerChecks.suspendRenderInProcessChecks {
            launch(lifetime, context) {
                if (loopActive) return@launch
                try {
                    loopActive = true
                    while (pending) {
                        // Clearing pending before action lets a ping made during action trigger
                        // one more pass.
                        pending = false
                        action()
                    }
                } finally {
                    loopActive = false
                }
            }
        }
    }
}
