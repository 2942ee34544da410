package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.arenas.Etag
import runtime.json.JsonObject

/**
 * A record read from the server: the record, its JSON, the arena version it is from, the refs it
 * names; a tombstone stands for a record that is gone.
 */
data class ResolvedRecord(
    val record: ARecord,
    val json: JsonObject,
    val etag: Etag,
    val refs: Set<Ref<ARecord>>?,
    val isTombstone: Boolean = false,
    val failureReason: ArenasFailureReason? = null
)
