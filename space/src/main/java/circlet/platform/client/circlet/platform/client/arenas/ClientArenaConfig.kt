/*
 * Holds per-client arena settings: a reactive flag for dropping disconnected data from the cache,
 * a replaceable policy for which arenas to skip in full resolve, and test-only hooks that are null
 * by default.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.KCircletClient
import runtime.json.JsonObject
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

class ClientArenaConfig(val client: KCircletClient) {
    val cleanupDisconnectedFromCache: MutableProperty<Boolean> = mutableProperty(false)

    var skippedArenasInFullResolve: (Collection<BaseClientArena>) -> List<String>? =
        ::collectSkippedInFullResolve

    var testOnlyCustomizeJsonResponse: ((JsonObject) -> JsonObject)? = null

    var testOnlyDisconnectDelay: Int? = null

    public var testOnlyEnsurePreloadLatch: (suspend () -> Unit)? = null
}
