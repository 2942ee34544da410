package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ResolvedRecord

/**
 * Results are OptionalRecords, so a failed ref can still carry a reason and a tombstone.
 */
interface ResolveRefsService {
    suspend fun resolve(refs: List<Ref<out ARecord>>, acceptUnresolved: Boolean): List<OptionalRecord<out ResolvedRecord>>
}
