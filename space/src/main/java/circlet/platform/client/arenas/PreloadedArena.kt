package circlet.platform.client.arenas

import circlet.platform.api.Ref
import circlet.platform.client.ArenaPersistence
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * When preloaded arena containing Refs from other arenas it has to make sure that:
 *   1. All referenced arenas are persisted
 *   2. Every ref found in this arena is found id in the referenced arena persistence
 *   3. All referenced arenas pass 1 and 2 (recursively)
 *
 * @param persistence persistence for this arena
 * @param refs all Refs found while reading persistence
 * @param recordsIds all recordIds found while reading persistence
 */
class PreloadedArena(
    val arenaId: String,
    val persistence: ArenaPersistence,
    recordsIds: Set<String>,
    refs: Set<Ref<*>>
) {
    private val mutex = Mutex(locked = false)
    /**
     * Starts with result == null, so selfChecked() and referenced() throw until validateReferences
     * has run doCheck once.
     */
    private var selfCheck: SelfCheck = SelfCheck.NotReady(arenaId, refs)
    private var referencedArenasChecked = false
    private val referenced = mutableSetOf<PreloadedArena>()
    /**
     * Mutable copy, because a failed check clears it and later references into this arena then
     * fail validation.
     */
    private val restoredRecords = recordsIds.toMutableSet()

    /** checks that id present but allows referencedArenasChecked to be false **/
    private fun validateReference(ref: Ref<*>, from: String): Boolean {
        val selfCheckResult = selfCheck
        // Once this arena has failed its own check, every ref into it is rejected, even if the id
        // was restored.
        if (selfCheckResult.result == false) return false
        if (ref.id !in restoredRecords) {
            log.warn("validateReference failed, from=$from, ref=$ref")
            return false
        }
        return true
    }

    /** returns referenced arenas, or an empty list if they were already checked **/
    public suspend fun validateReferences(cache: PreloadedArenasCache): List<PreloadedArena> = mutex.withLock {
        // After referencedArenasChecked() is called this returns an empty list, so a caller
        // walking the graph stops revisiting this arena.
        if (!referencedArenasChecked) {
            if (selfCheck.result == null) {
                val ready = selfCheck.doCheck(cache, referenced)
                setReady(ready)
            }

            return referenced.toList()
        }
        return emptyList()
    }

    /** marks referenced arenas as checked **/
    suspend fun referencedArenasChecked() = mutex.withLock { referencedArenasChecked = true }

    /**
     * selfChecked() throws if validateReferences has not run yet, so this can only downgrade a
     * completed check to failed.
     */
    suspend fun referencedArenasBroken() = mutex.withLock {
        selfChecked()
        setReady(SelfCheck.Ready(false))
    }

    private suspend fun setReady(ready: SelfCheck.Ready) {
        // Reference comparison: a new Ready(false) always replaces the stored Ready, even one
        // already holding false, so the clearing below can run again.
        if (selfCheck != ready) {
            selfCheck = ready
            if (!ready.result) {
                log.warn("Arena $arenaId contains a broken reference and can't be restored. Dropping persisted records.")
                referenced.clear()
                restoredRecords.clear()
                // Clears the persisted records as well as the in-memory set, so a broken arena is
                // not read back next time.
                persistence.clear()
            }
        }
    }

    fun selfChecked(): Boolean {
        val selfCheckResult = selfCheck
        return selfCheckResult.result ?: error("checked == null, check that validateReferences was invoked first.")
    }

    fun referenced(): Set<PreloadedArena> {
        if (selfCheck.result == null) error("checked == null, check that validateReferences was invoked first.")

        return referenced
    }

    private sealed interface SelfCheck {

        val result: Boolean?

        suspend fun doCheck(cache: PreloadedArenasCache, referenced: MutableSet<PreloadedArena>): Ready

        class NotReady(
            val arenaId: String,
            val arenaRefs: Set<Ref<*>>
        ) : SelfCheck {
            override val result: Boolean? get() = null
            override suspend fun doCheck(cache: PreloadedArenasCache, referenced: MutableSet<PreloadedArena>): Ready {
                var checkResult = true
                val grouped = arenaRefs.groupBy { it.arenaId }
                for ((id, refs) in grouped) {
                    // The cache may return this same arena for its own id; self-refs are checked
                    // but never added to referenced.
                    val referencedArena = cache.compute(id)
                    if (arenaId != id)
                        referenced.add(referencedArena)

                    if (!refs.all { ref -> referencedArena.validateReference(ref, arenaId) }) {
                        checkResult = false
                        // Stops at the first broken group, so arenas in later groups are never
                        // added to referenced.
                        break
                    }
                }

                return Ready(checkResult)
            }
        }

        class Ready(override val result: Boolean) : SelfCheck {
            override suspend fun doCheck(
                cache: PreloadedArenasCache,
                referenced: MutableSet<PreloadedArena>
            ): Ready = this
        }
    }
}
