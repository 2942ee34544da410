/*
 * Turns single arena load calls into batched command runs. exec suspends the caller and fires a
 * wrapper holding the request and its continuation on a shared signal. start consumes that signal
 * in batches (size argument 10) on the ui dispatcher and hands each batch to the command, which
 * resumes the continuations. exec calls only complete once start is running.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.isTombstoneArena
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.client.KCircletClient
import circlet.platform.client.arenas.ArenaMetrics
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import runtime.async.launchForEachBatchWithCatch
import runtime.reactive.SignalImpl
import runtime.ui

internal class LoadArenaRequestService(
    val command: LoadArenaRequestCommand
) {
    private val signal = SignalImpl<LoadArenaRequestWr>()

    suspend fun exec(arenaId: String, etag: String, fully: Boolean): ArenaResponse {
        // Tombstone ids are rejected before suspending, so no request for them is ever queued.
        if (isTombstoneArena(arenaId)) throw IllegalArgumentException("Tombstone arena connection not allowed: $arenaId")
        return suspendCancellableCoroutine { cont ->
            signal.fire(LoadArenaRequestWr(LoadArenaRequest(arenaId, etag, fully), cont))
        }
    }

    fun start(lifetime: Lifetime, client: KCircletClient, metrics: ArenaMetrics?) {
        signal.launchForEachBatchWithCatch(lifetime, 10, ui) { requests ->
            command.execute(requests, client, metrics)
        }
    }
}
