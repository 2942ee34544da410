package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.DBQueryStat
import circlet.platform.api.ExternalAPICallStat
import circlet.platform.api.ServerStats
import circlet.platform.api.serialization.mapCatchWarning
import circlet.platform.api.services.ArenaResponse
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asSelf
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

private val log: KLogger = KLoggers.logger("circlet.platform.api.services.impl.ParserFunctions")

/**
 * Every field is required: a missing key fails at the !! with a NullPointerException, and values
 * are read in the positional order DBQueryStat takes.
 */
private suspend fun JsonElement.parse_DBQueryStat(context: CallContext): DBQueryStat {
    return DBQueryStat(
        asObject().get("timeSpent")!!.asValue().intValue(),
        asObject().get("query")!!.asValue().stringValue(),
        asObject().get("stackTrace")!!.asValue().stringValue()
    )
}

private suspend fun JsonElement.parse_Array_DBQueryStat(context: CallContext): Array<DBQueryStat> {
    // Each element goes through mapCatchWarning with this file's logger, so per-element parse
    // problems are reported under this file's logger name.
    return asArray().mapCatchWarning(log) {
        it.parse_DBQueryStat(context)
    }.toTypedArray()
}

private suspend fun JsonElement.parse_ExternalAPICallStat(context: CallContext): ExternalAPICallStat {
    return ExternalAPICallStat(
        asObject().get("timeSpent")!!.asValue().intValue(),
        asObject().get("query")!!.asValue().stringValue()
    )
}

private suspend fun JsonElement.parse_Array_ExternalAPICallStat(context: CallContext): Array<ExternalAPICallStat> {
    return asArray().mapCatchWarning(log) {
        it.parse_ExternalAPICallStat(context)
    }.toTypedArray()
}

private suspend fun JsonElement.parse_ServerStats(context: CallContext): ServerStats {
    val requestPathElement = asObject().get("requestPath")!!.asValue().stringValue()
    // requestPayload is kept as the raw JSON element rather than parsed into a typed value.
    val requestPayloadElement = asObject().get("requestPayload")!!.asSelf()
    val responseSizeElement = asObject().get("responseSize")!!.asValue().intValue()
    // Read as a long, unlike the other counters, which are read as ints.
    val limitsTokensRemainingElement = asObject().get("limitsTokensRemaining")!!.asValue().longValue()
    val timeSpentElement = asObject().get("timeSpent")!!.asValue().intValue()
    val dbQueriesElement = asObject().get("dbQueries")!!.parse_Array_DBQueryStat(context)
    val externalCallsElement = asObject().get("externalCalls")!!.parse_Array_ExternalAPICallStat(context)
    // Optional fields: absent values become null
    val clientTimeElement = asObject().get("clientTime")?.asValue()?.longValue()
    val concurrentCallsElement = asObject().get("concurrentCalls")?.asValue()?.intValue()

    // Arguments are positional, so this order must match the ServerStats constructor exactly.
    return ServerStats(
        requestPathElement,
        requestPayloadElement,
        responseSizeElement,
        limitsTokensRemainingElement,
        timeSpentElement,
        dbQueriesElement,
        externalCallsElement,
        clientTimeElement,
        concurrentCallsElement
    )
}

private suspend fun JsonElement.parse_Update(context: CallContext): ArenaResponse.Update {
    // All four fields are required; any missing key throws at its !! before the Update is built.
    val arenaIdElement = asObject().get("arenaId")!!.asValue().stringValue()
    val etagElement = asObject().get("etag")!!.asValue().stringValue()
    val recordsElement = asObject().get("records")!!.parse_List_JsonObject(context)
    val fullElement = asObject().get("full")!!.asValue().boolValue()

    return ArenaResponse.Update(
        arenaIdElement,
        etagElement,
        recordsElement,
        fullElement
    )
}
