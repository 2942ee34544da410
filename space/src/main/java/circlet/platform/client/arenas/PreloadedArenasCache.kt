/*
 * Restores arenas through ArenaRestore and caches them by arena id, so that callers share one
 * restore job per arena. compute launches that job on the Ui dispatcher once and suspends until it
 * finishes. The full restore result stays in restoreResults until clearData removes it. The
 * PreloadedArena summary stays in cache until cleanup. cleanup expects every restored arena to be
 * in cache with its result already cleared.
 */
package circlet.platform.client.arenas

import circlet.platform.client.ArenaPersistence
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui

class PreloadedArenasCache(
    val lifetime: Lifetime,
    val restore: ArenaRestore,
    val client: KCircletClient
) {
    private val cache: MutableMap<String, PreloadedArena> = mutableMapOf()
    private val restored: MutableMap<String, Job> = mutableMapOf()
    private val restoreResults: MutableMap<String, ArenaRestoreResult> = mutableMapOf()

    fun getData(arenaId: String): ArenaRestoreResult {
        assertDataAccess(arenaId)
        return restoreResults.getValue(arenaId)
    }

    fun clearData(arenaId: String) {
        assertDataAccess(arenaId)
        restoreResults.remove(arenaId)
    }

    private fun assertDataAccess(arenaId: String) {
        if (!restoreResults.containsKey(arenaId)) {
            error("Preloaded data for arena $arenaId is not found in cache")
        }
    }

    suspend fun compute(arenaId: String): PreloadedArena {
        if (!cache.containsKey(arenaId)) {
            // getOrPut makes a second caller for the same id join the existing job instead of
            // starting another restore.
            val job = restored.getOrPut(arenaId) {
                lifetime.launch(
                    Ui,
                    start = CoroutineStart.ATOMIC
                ) {
                    restore.restore(arenaId, client).also { result ->
                        restoreResults[arenaId] = result
                        val persistence: ArenaPersistence = result.persistence
                        // A null data or null refs gives an empty set.
                        val records = result.data?.records?.keys ?: emptySet()
                        val refs = result.refs ?: emptySet()
                        cache[arenaId] = PreloadedArena(arenaId, persistence, records, refs)
                    }
                }
            }

            job.join()
        }

        // If the restore failed, nothing was stored, so getValue throws here.
        return cache.getValue(arenaId)
    }

    fun get(arenaId: String): PreloadedArena {
        return cache[arenaId] ?: error("Preloaded arena $arenaId is not in cache")
    }

    fun cleanup(arenaIds: Set<String>) {
        val arenasRestored = arenaIds.filter { restored.containsKey(it) }

        if (!arenasRestored.all { cache.containsKey(it) }) {
            error("Attempt to cleanup arena during restore process - some of arenas are not yet in cache: ${arenaIds - cache.keys}")
        }

        check(arenasRestored.none { restoreResults.containsKey(it) }) {
            "Attempt to cleanup arenas during restore process - restore results still contains data: ${restoreResults.keys.intersect(arenaIds)}"
        }

        // Removing the job means a later compute restores the arena again.
        restored.keys.removeAll(arenaIds)
        cache.keys.removeAll(arenaIds)
    }
}
