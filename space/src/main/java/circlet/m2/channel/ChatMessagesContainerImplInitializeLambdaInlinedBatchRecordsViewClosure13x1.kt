/*
 * Merges a batch arena update into an observable map keyed by record id inside one bulk change:
 * only ChannelItemRecord entries are kept, optionally sorted, then put in that order.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.isTemporary
import circlet.platform.client.BatchArenaUpdate
import runtime.reactive.ObservableMutableMap

class ChatMessagesContainerImplInitializeLambdaInlinedBatchRecordsViewClosure13x1(private val targetMap : ObservableMutableMap<String, ChannelItemRecord>, private val comparator: Comparator<ChannelItemRecord>?) : (BatchArenaUpdate) -> Unit {

    override fun invoke(update: BatchArenaUpdate) {
        targetMap.bulk {
            // If two records share an id, the one later in comparator order is put last and stays
            // in the map.
            val sortedRecords = update.records.filterIsInstance<ChannelItemRecord>().let { records ->
                if (comparator == null) records else records.sortedWith(comparator)
            }

            for (record in sortedRecords) {
                val temporaryId = record.temporaryId

                // a non-temporary record replaces the temporary entry it was created from
                if (!record.isTemporary && temporaryId != null) {
                    remove(temporaryId)
                }

                put(record.id, record)
            }
        }
    }
}
