/*
 * Does the same work as PutArenaUpdatesBulk, writing a batch's ARecords into a map keyed by id
 * during a bulk change. Non-ARecord entries are dropped.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.isTemporary
import java.util.Comparator
import runtime.reactive.ObservableMutableMap

class RecordsViewBulk(
        private val update: BatchArenaUpdate,
        private val comparator: Comparator<IArenaRecord<String>>?
) :
        Function1<ObservableMutableMap<String, ARecord>, Unit> {
    override fun invoke(bulk: ObservableMutableMap<String, ARecord>) {
        // With a comparator, records sharing an id are written in sorted order, so the last one in
        // that order wins.
        val recordsToUpdate = update.records.filterIsInstance<ARecord>().let {
            if (comparator != null) it.sortedWith(comparator) else it
        }

        recordsToUpdate.forEach { r ->
            // only remove temporary element when we going to process updates for final ones
            if (!r.isTemporary && null != r.temporaryId)
                bulk.remove(r.temporaryId!!)

            bulk[r.id] = r
        }
    }
}
