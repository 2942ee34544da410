package circlet.platform.client.arenas

import circlet.platform.client.circlet.platform.client.arenas.graph.ArenaGraph

import circlet.platform.client.ResolvedRecord

/**
 * Adds the refs of [records] as edges from their arenas to the arenas they name.
 */
fun ArenaGraph.addRecords(records: Collection<ResolvedRecord>) {
    // All records of one arena are added in one call.
    records.groupBy { it.record.arenaId }.forEach { (arenaId, inArena) ->
        val to = inArena.flatMap { it.refs ?: emptySet() }.mapTo(HashSet()) { provider.id(it.arenaId) }
        // An arena's refs to itself are not added as edges.
        add(provider.id(arenaId), to - provider.id(arenaId))
    }
}
