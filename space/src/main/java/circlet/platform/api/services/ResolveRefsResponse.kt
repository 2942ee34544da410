package circlet.platform.api.services

import runtime.json.JsonObject

/**
 * A null failed list and an empty one are treated alike by the check below.
 */
data class ResolveRefsResponse(
    val records: List<JsonObject>,
    val arenaEtag: ArenaEtag,
    val failed: List<FailedRef>? = null
) {
    init {
        // an empty etag is only allowed for a response carrying nothing but failures
        require(arenaEtag != ArenaEtag.empty || (records.isEmpty() && !failed.isNullOrEmpty()))
    }
}
