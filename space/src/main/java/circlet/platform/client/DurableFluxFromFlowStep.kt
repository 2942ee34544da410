/*
 * Keeps a flow subscription alive for a whole lifetime: each pass builds a flow for a nested
 * lifetime, reacts to its elements on ui, then waits for that lifetime to end.
 */
package circlet.platform.client

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.await
import libraries.coroutines.extra.launchIn
import libraries.coroutines.extra.nested
import runtime.ui

private class DurableFluxFromFlowStep(
    private val lt: Lifetime,
    private val flux: suspend (Lifetime) -> Flow<Any>,
    private val reaction: suspend (Any) -> Unit
) {
    suspend fun run() {
        // Re-subscribe in a fresh nested lifetime whenever the previous one ends
        while (!lt.isTerminated) {
            val childLt = lt.nested()
            try {
                val childFlux: Flow<Any> = flux(childLt)
                childFlux.onEach(reaction)
                    .launchIn(childLt, ui)
                    .invokeOnCompletion { childLt.terminate() }
                childLt.await()
            } finally {
                // Also ends the child if flux or await throws.
                if (!childLt.isTerminated) childLt.terminate()
            }
        }
    }
}
