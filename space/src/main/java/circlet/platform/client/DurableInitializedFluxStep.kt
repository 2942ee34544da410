/*
 * Keeps an initialized channel subscription alive for a lifetime: each pass opens a channel in a
 * nested lifetime, reports its initial value, streams updates until the channel finishes, then
 * reopens.
 */
package circlet.platform.client

import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.await
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.nested
import runtime.ui

private class DurableInitializedFluxStep(
    private val lifetime: Lifetime,
    private val flux: suspend (Lifetime) -> InitializedChannel<Any, Any>,
    private val reaction: suspend (Any) -> Unit
) {
    suspend fun run() {
        while (!lifetime.isTerminated) {
            val lt = lifetime.nested()
            val ch: InitializedChannel<Any, Any> = flux(lt)
            // The Init item always precedes any Update from the same channel.
            reaction(FluxSourceItem.Init(ch.initial))
            // Channel completion terminates lt, releasing await for another pass.
            ch.channel.launchForEach(lt, ui) { updateEvent ->
                reaction(FluxSourceItem.Update(updateEvent))
            }.invokeOnCompletion { lt.terminate() }
            lt.await()
        }
    }
}
