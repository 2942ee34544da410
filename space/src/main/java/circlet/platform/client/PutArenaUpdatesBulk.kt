/*
 * Applies the ARecord entries of a batch arena update to an observable map keyed by record id,
 * inside one bulk change. Records are sorted by the comparator when one is given, otherwise they
 * keep batch order.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.isTemporary
import java.util.Comparator
import runtime.reactive.ObservableMutableMap

class PutArenaUpdatesBulk(private val update: BatchArenaUpdate, private val comparator: Comparator<IArenaRecord<String>>?) : Function1<ObservableMutableMap<String, ARecord>, Unit> {
    override fun invoke(bulk: ObservableMutableMap<String, ARecord>) {
        val recordsToUpdate = update.records.filterIsInstance<ARecord>().let {
            if (comparator != null) it.sortedWith(comparator) else it
        }

        recordsToUpdate.forEach { r ->
            // only remove temporary element when we going to process updates for final ones
            if (!r.isTemporary && r.temporaryId != null)
                bulk.remove(r.temporaryId!!)

            // The put comes after the removal, so a final record whose temporary id equals its id
            // stays in the map.
            bulk[r.id] = r
        }
    }
}
