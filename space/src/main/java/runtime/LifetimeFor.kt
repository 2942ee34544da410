/*
 * Gives a LifetimeSource a time limit by scheduling its termination on Ui after the given
 * milliseconds.
 */
package runtime

import libraries.coroutines.extra.LifetimeSource

fun lifetimeFor(durationMs: Int): LifetimeSource = LifetimeSource().also {
    it.terminateAfter(durationMs)
}

fun LifetimeSource.terminateAfter(durationMs: Int) {
    var wasDispatched = false
    Ui.dispatch(durationMs, lifetime) {
        wasDispatched = true
        terminate()
    }.also {
        add {
            // Cancels the scheduled termination when this source ends before it fired and dispatch
            // returned a handle.
            if (!wasDispatched && it != null) it.cancel()
        }
    }
}
