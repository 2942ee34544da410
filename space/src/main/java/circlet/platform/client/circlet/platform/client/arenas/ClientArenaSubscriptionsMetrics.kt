/*
 * Reports, at a throttled rate, which arena groups hold the most subscriptions. Each subscribe
 * call fires changes, and the init block throttles that signal on ui. On each emission it sends a
 * top_subscriptions report, whose message top10 builds from all cached arenas.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ArenasCache
import circlet.platform.client.arenas.ArenaMetrics
import circlet.platform.metrics.message
import circlet.platform.metrics.name

import libraries.coroutines.extra.Lifetime

import runtime.ui
import runtime.reactive.Signal
import runtime.reactive.throttle

public class ClientArenaSubscriptionsMetrics(
    lifetime: Lifetime,
    metrics: ArenaMetrics,
    cache: ArenasCache
) {
    public val changes: Signal<Unit> = Signal.create()

    init {
        // Report at most once every two minutes
        changes.throttle(ui, 120_000)
            .forEach(lifetime) {
                metrics.report {
                    name("top_subscriptions")
                    message(top10(cache))
                }
            }
    }

    /**
     * Arenas are sorted by subscription count and grouped by schema prefix, or by arena id when
     * there is no schema. For example, p with 5 and 3 and q with 2 gives "p=2/8,q=2".
     */
    private fun top10(cache: ArenasCache): String {
        val top = LinkedHashMap<String, Subs>()
        cache.all
            .map { arena -> arena to arena.subscriptions.count }
            .sortedByDescending { (_, count) -> count }
            .forEach { (arena, count) ->
                // Stop collecting once ten prefixes are gathered
                if (top.size == 10) {
                    // This acts as continue, so once ten keys exist, even arenas whose prefix is
                    // already listed are no longer added.
                    return@forEach
                }
                val prefix = arena.arenaSchema?.prefix ?: arena.arenaId

                top[prefix] = top[prefix]?.plus(count) ?: Subs(1, count)
            }
        return top.entries
            .joinToString(",") { (prefix, subs) ->
                "$prefix=${subs.print()}"
            }
    }

    private data class Subs(val arenasCount: Int, val subsCount: Int) {
        operator fun plus(otherCount: Int): Subs =
            Subs(arenasCount + 1, subsCount + otherCount)

        fun print(): Any =
            when (arenasCount) {
                1 -> subsCount
                else -> "$arenasCount/$subsCount"
            }
    }
}
