package circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.client.ResolvedRecord

/**
 * The records of the resolved refs: the resolved ones and the tombstones of the failed ones.
 */
fun records(resolved: List<OptionalRecord<out ResolvedRecord>>): List<ResolvedRecord> = resolved.mapNotNull { it.value(false) }
