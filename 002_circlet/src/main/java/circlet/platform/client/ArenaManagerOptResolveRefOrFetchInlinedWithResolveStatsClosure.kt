/*
 * Resolves a list of addressable keys into optional resolved records as a suspend function of a
 * coroutine scope. The coroutine context's fullResolve flag chooses between the manager's full
 * resolver and a fresh resolver that fetches from the server.
 */
package circlet.platform.client

import circlet.platform.api.OptionalRecord
import circlet.platform.client.arenas.addRecordsAndFireEvents
import circlet.platform.client.circlet.platform.client.arenas.fullResolve
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

class ArenaManagerOptResolveRefOrFetchInlinedWithResolveStatsClosure(
    private val manager: ArenaManager,
    private val toResolve: List<AddressableKey>,
    private val acceptUnresolved: Boolean,
) : suspend (CoroutineScope) -> List<OptionalRecord<ResolvedRecord>> {

    override suspend fun invoke(scope: CoroutineScope): List<OptionalRecord<ResolvedRecord>> =
        if (coroutineContext.fullResolve) {
            manager.fullResolver.resolve(toResolve, acceptUnresolved)
        } else {
            // Resolve through a fresh resolver, publish the results, then return them
            val r = manager.createResolver()
            r.resolveRecordsFromServer(toResolve, acceptUnresolved)
            r.resolved.addRecordsAndFireEvents()
            // The lists held in resolved are joined into one list only after events have fired.
            r.resolved.values.flatten()
        }
}
