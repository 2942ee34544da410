package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.client.ArenaPersistence

/**
 * data and refs may be null; persistence is always given.
 */
data class ArenaRestoreResult(
    val persistence: ArenaPersistence,
    val data: ArenaRestoredData?,
    val refs: Set<Ref<ARecord>>?
)
