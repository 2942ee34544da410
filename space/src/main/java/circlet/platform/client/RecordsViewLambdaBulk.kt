/*
 * Writes a batch's ARecords into a map keyed by id during a bulk change, in comparator order when
 * a comparator is given. Each final record first evicts the entry under its temporary id, so the
 * placeholder is replaced rather than duplicated.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.isTemporary
import java.util.Comparator
import runtime.reactive.ObservableMutableMap

class RecordsViewLambdaBulk(
        private val update: BatchArenaUpdate,
        private val comparator: Comparator<IArenaRecord<String>>?
) : Function1<ObservableMutableMap<String, ARecord>, Unit> {
    override fun invoke(bulk: ObservableMutableMap<String, ARecord>) {
        val recordsToUpdate = update.records.filterIsInstance<ARecord>().let {
            if (comparator != null) it.sortedWith(comparator) else it
        }

        recordsToUpdate.forEach { r ->
            // only remove temporary element when we going to process updates for final ones
            if (!r.isTemporary && null != r.temporaryId) {
                bulk.remove(r.temporaryId!!)
            }

            // If the batch has no ARecords, the map receives no removals or puts.
            bulk[r.id] = r
        }
    }
}
