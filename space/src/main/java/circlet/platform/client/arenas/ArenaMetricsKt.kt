/*
 * Holds the shared threshold constants and EventBuilder helpers that fill arena metric events with
 * an action name, a message and a size. It also has ranking helpers over loaded arenas that show
 * which schemas or arenas dominate.
 */
@file:JvmName("ArenaMetricsKt")

package circlet.platform.client.arenas

import circlet.platform.api.Ref
import circlet.platform.metrics.EventBuilder
import circlet.platform.metrics.action
import circlet.platform.metrics.message
import circlet.platform.metrics.size

const val ARENA_METRICS_THRESHOLD_MS = 500
const val ARENA_METRICS_UPDATES_COUNT_THRESHOLD = 100

internal fun EventBuilder.arenaConnectDetails(arenasCount: Int, trace: String? = null) {
    // With trace "sync" the action becomes "sync:connect"; without a trace it is plain "connect".
    val traceActionName = if (trace != null) "$trace:connect" else "connect"
    this.action(traceActionName)
    this.size(arenasCount)
}

internal fun EventBuilder.arenaUpdatesDetails(arenas: Collection<String>) {
    this.action("updates")
    this.message("first 10 arenas = ${arenas.take(10).joinToString(",")}")
    this.size(arenas.size)
}

internal fun EventBuilder.arenaResolveDetails(refs: Collection<Ref<*>>, trace: String? = null) {
    val traceActionName = if (trace != null) "$trace:resolve" else "resolve"
    this.action(traceActionName)

    // Counts refs per arena id: refs in arenas a, a, b give {a=2, b=1}, reported as "a(2), b(1)"
    // after sorting by count.
    val mostActiveArenas = refs.groupBy { it.arenaId }.mapValues { it.value.size }

    this.message("10 max arenas = ${
        mostActiveArenas.entries
            .sortedByDescending { it.value }
            .take(10)
            .joinToString(", ") { "${it.key}(${it.value})" }
        }")
    this.size(refs.size)
}

/**
 * Arenas without a schema or a schema prefix are skipped, so the counts can sum to less than the
 * collection size.
 */
internal fun Collection<ClientArenaImpl>.topByType(n: Int): List<Pair<String, Int>> {
    val result = mutableMapOf<String, Int>()
    this.forEach { arena ->
        arena.arenaSchema?.prefix?.let { prefix ->
            result[prefix] = (result[prefix] ?: 0) + 1
        }
    }

    return result.toList().sortedByDescending { it.second }.take(n)
}

internal fun Collection<ClientArenaImpl>.topBySize(n: Int): List<Pair<String, Int>> {
    return this.sortedByDescending { it.size }.take(n).map { it.arenaId to it.size }
}
