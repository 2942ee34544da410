/*
 * Default skip policy: returns the ids of arenas flagged skipInFullResolve, in input order, or
 * null instead of an empty list.
 */
package circlet.platform.client.circlet.platform.client.arenas

import libraries.priratia.KLoggers

private val configLog = KLoggers.logger { "ClientArenaConfig" }

fun collectSkippedInFullResolve(arenas: Collection<BaseClientArena>): List<String>? {
    return arenas.asSequence()
        .filter { it.skipInFullResolve }
        .map { it.arenaId }
        .toList()
        .takeIf { it.isNotEmpty() }
}
