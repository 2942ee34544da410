/*
 * Applies a batch of arena updates to an observable map of profile settings keyed by id, as one
 * bulk change.
 */
package circlet.settings

import circlet.client.api.ProfileSetting
import circlet.platform.api.isTemporary
import circlet.platform.client.BatchArenaUpdate
import runtime.reactive.ObservableMutableMap

class ProfileSettingsVMImplInitializeArenaInlinedBatchRecordsViewDefaultClosure(
    private val batchPutArenaUpdates: ObservableMutableMap<String, ProfileSetting>,
    private val comparator: Comparator<ProfileSetting>?
) : (BatchArenaUpdate) -> Unit {
    override fun invoke(update: BatchArenaUpdate) {
        batchPutArenaUpdates.bulk {
            // Records that are not ProfileSetting are dropped. With a comparator, records are put
            // in sorted order; otherwise they keep arrival order.
            update.records.filterIsInstance<ProfileSetting>().let {
                if (comparator != null) {
                    it.sortedWith(comparator)
                } else {
                    it
                }
            }.forEach {
                // A confirmed record replaces its temporary placeholder entry.
                if (!it.isTemporary && it.temporaryId != null)
                    remove(it.temporaryId!!)
                put(it.id, it)
            }
        }
    }
}
