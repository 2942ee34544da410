package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * An arena request with the caller waiting for its answer.
 */
class LoadArenaRequestWr(val request: LoadArenaRequest, val cont: CancellableContinuation<ArenaResponse>) {
    /**
     * The arena of the wrapped request. A no-updates answer returns the request's own etag with an
     * empty, non-full record list.
     */
    val arenaId: String get() = request.arenaId

    /**
     * Answers that there are no changes.
     */
    fun resumeNoUpdates() = cont.resume(ArenaResponse.Update(arenaId, request.etag, emptyList(), false))
}
