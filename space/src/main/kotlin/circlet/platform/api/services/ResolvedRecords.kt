package circlet.platform.api.services

import runtime.json.JsonObject

/**
 * failed defaults to null, not an empty list, when omitted.
 */
data class ResolvedRecords(
    val records: List<JsonObject>,
    val currentEtags: List<ArenaEtag>,
    val failed: List<FailedRef>? = null
)
