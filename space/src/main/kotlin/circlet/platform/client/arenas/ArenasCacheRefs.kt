package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ArenasCache
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.UpdateKind
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena

/**
 * The refs whose records the client does not have (or has outdated).
 */
fun ArenasCache.filterToResolve(refs: Collection<Ref<*>>): List<Ref<ARecord>> =
    refs.filter { ref -> this[ref.arenaId]?.cache?.needResolve(ref.id) ?: true }.map { Ref(it.id, it.arenaId, it.resolver) }

/**
 * Puts resolved records into their arenas; gives the records each arena took.
 */
suspend fun addRecords(resolved: Map<BaseClientArena, List<OptionalRecord<out ResolvedRecord>>>): Map<BaseClientArena, Collection<ARecord>> =
    resolved.mapValues { (arena, records) -> arena.addResolvedRecords(records.mapNotNull { it.value(false) }) }

/**
 * Fires once per arena with the records that arena took, even when that collection is empty.
 */
fun fireEvents(updated: Map<BaseClientArena, Collection<ARecord>>, kind: UpdateKind) {
    updated.forEach { (arena, records) -> arena.subscriptions.fire(records, kind) }
}

/**
 * All arenas take their records before any event fires. kind defaults to REF_RESOLVED.
 */
suspend fun Map<BaseClientArena, List<OptionalRecord<out ResolvedRecord>>>.addRecordsAndFireEvents(kind: UpdateKind = UpdateKind.REF_RESOLVED) {
    fireEvents(addRecords(this), kind)
}
