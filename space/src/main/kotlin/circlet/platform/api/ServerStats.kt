package circlet.platform.api

import runtime.json.JsonElement

/**
 * What a call cost the server; [clientTime] and [concurrentCalls] are filled in by the client.
 */
class ServerStats(
    val requestPath: String,
    val requestPayload: JsonElement,
    val responseSize: Int,
    val limitsTokensRemaining: Long,
    val timeSpent: Int,
    val dbQueries: Array<DBQueryStat>,
    val externalCalls: Array<ExternalAPICallStat>,
    var clientTime: Long? = null,
    var concurrentCalls: Int? = null
)
