package circlet.platform.client.arenas

import circlet.platform.api.ResolveStats
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Collects the resolve statistics of the calls made in its coroutine.
 */
class ResolveStatsContextElement(val stats: ResolveStats) : AbstractCoroutineContextElement(Key) {
    /**
     * Keyed by its companion, so a nested coroutine's own element replaces the outer one.
     */
    companion object Key : CoroutineContext.Key<ResolveStatsContextElement>
}
