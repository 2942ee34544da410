/*
 * Exposes an arena's records for a project as a live loading list, first looking the arena up
 * through the client and then tracking its records reactively.
 */
package circlet.rd.utils

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import runtime.reactive.LoadingProperty
import runtime.reactive.VMBase
import runtime.reactive.awaitTrue
import runtime.reactive.getLive
import runtime.reactive.getLiveLoaded

fun <T : ARecord> VMBase.arenaRecords(projectId: String, arena: Arena<T>, client: KCircletClient): LoadingProperty<List<T>> {
    val arenaProp = load {
        // Suspends until the arena reports ready, so its records are read only after that.
        client.arena.lookupArena(arena.id(projectId), true).also { it.ready.awaitTrue(lifetime) }
    }
    return derivedLoading { getLive(getLiveLoaded(arenaProp).recordsLive(lifetime)) }
}
