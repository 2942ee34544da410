/*
 * A suspend lambda object that rebuilds each ref against the strategy client's arena and passes
 * the list to that arena's resolveRefsOrFetch with false; the given scope is unused.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import kotlinx.coroutines.CoroutineScope

internal class FullResolveStrategyEnsureAllResolvedClosure4(
    private val strategy: FullResolveStrategy,
    private val toResolve: List<Ref<ARecord>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val resolver: RefResolver = strategy.client.arena
        resolver.resolveRefsOrFetch(toResolve.map { Ref(it, strategy.client.arena) }, false)
    }
}
