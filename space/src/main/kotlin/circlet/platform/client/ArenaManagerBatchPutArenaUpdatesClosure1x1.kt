package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.isTemporary
import runtime.reactive.ObservableMutableMap

/**
 * Puts the records of an arena update into a records view in one batch; a record that replaces a
 * temporary one takes its place.
 */
class ArenaManagerBatchPutArenaUpdatesClosure1x1<T : ARecord>(
    private val update: BatchArenaUpdate,
    private val comparator: Comparator<T>?
) : (ObservableMutableMap<String, T>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(map: ObservableMutableMap<String, T>) {
        // Records go into the map in comparator order when one is given, else in update order.
        val records = update.records.map { it as T }
        (if (comparator != null) records.sortedWith(comparator) else records).forEach {
            val temporaryId = it.temporaryId
            // A confirmed record drops its temporary copy first, so the map never holds both.
            if (!it.isTemporary && temporaryId != null) map.remove(temporaryId)
            map.put(it.id, it)
        }
    }
}
