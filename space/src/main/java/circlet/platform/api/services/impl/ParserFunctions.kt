/*
 * Converts between the runtime JSON tree and the platform's transport types: request and response
 * packets, arena responses, ref resolution requests and results, call statistics, failure details
 * and token info. Each parse_ function is a suspend extension on JsonElement. It reads fields
 * through asObject(), using !! for required keys and safe calls for optional ones, and hands
 * nested values to the other parsers here. Arrays go through mapCatchWarning with the shared file
 * logger. Each jsonify_ function writes into a builder context, either through the
 * put/putValue/putArray DSL or by creating Jackson array and object nodes, attaching them and
 * filling them. Sealed types carry a "className" holding the Kotlin simple class name, which the
 * matching parser switches on; records, refs and failure reasons go through a serialization
 * registry.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.ARecord
import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import circlet.platform.api.CallData
import circlet.platform.api.DBQueryStat
import circlet.platform.api.ExternalAPICallStat
import circlet.platform.api.KDateTime
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.api.RequestPacket
import circlet.platform.api.ResolveSequence
import circlet.platform.api.ResolveStatsJson
import circlet.platform.api.ResponsePacket
import circlet.platform.api.ServerStats
import circlet.platform.api.TransportServiceMessage
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.mapCatchWarning
import circlet.platform.api.serialization.mapNotNullCatchWarning
import circlet.platform.api.services.ArenaEtag
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.throwWrongRefException
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.services.FailedRef
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.ResolveRefsResponse
import circlet.platform.api.services.ResolvedRecords
import com.fasterxml.jackson.databind.JsonNode
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger
import runtime.FailureInfo
import runtime.ValidationError
import runtime.ValidationResult
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asSelf
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.longValue
import runtime.json.stringValue

/**
 * Passed to every mapCatchWarning and mapNotNullCatchWarning call in this file, so element-level
 * problems in any list are reported under the one "ParserFunctions" logger.
 */
private val log: KLogger = KLoggers.logger("ParserFunctions")

/**
 * Each element picks its own subtype through parse_ArenaResponse. Elements are mapped through
 * mapCatchWarning with the file logger, so how a failing element is handled is up to that helper.
 */
public suspend fun JsonElement.parse_List_ArenaResponse(context: CallContext): List<ArenaResponse> =
    asArray().mapCatchWarning(log) { it.parse_ArenaResponse(context) }

/**
 * The Kotlin simple name is written as className before the registry writes the subclass fields,
 * so a reader can choose the concrete type. simpleName is null for anonymous classes, so !! throws
 * for those.
 */
private fun ArenasFailureReason.jsonify_ArenasFailureReason(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * The className is the nested class's simple name; ArenaResponse.TooManyUpdates, for example,
 * writes "TooManyUpdates", the exact literal parse_ArenaResponse matches. The writer and reader
 * only stay in step while class names and those string literals agree.
 */
public fun ArenaResponse.jsonify_ArenaResponse(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ArenaResponse.Failed -> {
            __builder.put("arenaId", arenaId)
            // A null reason is left out instead of being written as JSON null, and
            // parse_ArenaResponse reads the missing key back as null.
            reason?.let { reason ->
                with(__builder) {
                    "reason".putValue {
                        value {
                            // The nested reason object gets its own className plus whatever the
                            // registry writes for its concrete subclass.
                            reason.jsonify_ArenasFailureReason(this, __registry)
                        }
                    }
                }
            }
        }
        is ArenaResponse.TooManyUpdates -> {
            __builder.put("actualEtag", actualEtag)
            __builder.put("arenaId", arenaId)
        }
        is ArenaResponse.Update -> {
            __builder.put("arenaId", arenaId)
            __builder.put("etag", etag)
            __builder.put("full", full)
            with(__builder) {
                "records".putArray {
                    // Records are already JSON objects, so each one is pushed directly, in list
                    // order, with no registry involved.
                    records.forEach { push(it) }
                }
            }
        }
    }
}

/**
 * Builds one JSON array with a nested object per response, each written by jsonify_ArenaResponse
 * and therefore carrying its className. An empty list gives an empty array.
 */
public fun List<ArenaResponse>.jsonify_List_ArenaResponse(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.array {
        this@jsonify_List_ArenaResponse.forEach {
            pushValue {
                value {
                    it.jsonify_ArenaResponse(this, __registry)
                }
            }
        }
    }
}

/**
 * Hands the whole object to the context's registry, which chooses the concrete record type. The
 * result is nullable, and the ref parsers below assert it with !! where a record is needed.
 */
public suspend fun JsonElement.parse_ARecord(context: CallContext): ARecord? {
    return context.registry.deserialize(asObject(), context)
}

public suspend fun JsonElement.parse_Ref_ARecord(context: CallContext): Ref<out ARecord> {
    // The lambda tells the registry how to parse an embedded record. Its !! turns a null record
    // into a NullPointerException raised inside deserializeRef.
    return context.registry.deserializeRef(this, context) { element, ctx -> element.parse_ARecord(ctx)!! }
}

/**
 * Only "ref" and "fullResolve" are read here, even though jsonify_ResolveRefRequest also writes
 * arenaId and id. A missing ref throws, while a missing fullResolve gives null.
 */
private suspend fun JsonElement.parse_ResolveRefRequest(context: CallContext): ResolveRefRequest {
    return ResolveRefRequest(
        ref = asObject()["ref"]!!.parse_Ref_ARecord(context),
        fullResolve = asObject()["fullResolve"]?.asValue()?.boolValue()
    )
}

/**
 * Requires an array. Each element is parsed as a ResolveRefRequest through mapCatchWarning with
 * the file logger.
 */
public suspend fun JsonElement.parse_List_ResolveRefRequest(context: CallContext): List<ResolveRefRequest>? =
    asArray().mapCatchWarning(log) { it.parse_ResolveRefRequest(context) }

public fun ResolveRefRequest.jsonify_ResolveRefRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Keys are written in alphabetical order, as in most writers in this file. The ref is written
    // as the value of ref.selector() rather than as a nested record.
    __builder.put("arenaId", arenaId)
    // fullResolve is omitted when null, matching the nullable read in parse_ResolveRefRequest.
    fullResolve?.let { __builder.put("fullResolve", it) }
    __builder.put("id", id)
    __builder.put("ref", ref.selector())
}

public fun List<ResolveRefRequest>.jsonify_List_ResolveRefRequest(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.array {
        this@jsonify_List_ResolveRefRequest.forEach {
            pushValue {
                value {
                    it.jsonify_ResolveRefRequest(this, __registry)
                }
            }
        }
    }
}

/**
 * Both fields are required strings; a missing arenaId or currentEtag throws NullPointerException
 * from !!.
 */
private suspend fun JsonElement.parse_ArenaEtag(context: CallContext): ArenaEtag = ArenaEtag(
    arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
    currentEtag = asObject()["currentEtag"]!!.asValue().stringValue()
)
/**
 * reason is null when the key is absent or when the registry's tryDeserialize yields null; arenaId
 * and id are required.
 */
private suspend fun JsonElement.parse_FailedRef(context: CallContext): FailedRef = FailedRef(
    arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
    id = asObject()["id"]!!.asValue().stringValue(),
    reason = asObject()["reason"]?.parse_ArenasFailureReasonNullable(context)
)
/**
 * A value that is not an array yields null instead of an exception; an array is mapped element by
 * element into FailedRef.
 */
private suspend fun JsonElement.parse_ListNullable_FailedRef(context: CallContext): List<FailedRef>? = if (isArray()) asArray().mapCatchWarning(log) { it.parse_FailedRef(context) } else null
/**
 * records and arenaEtag are required. failed is null both when the key is missing and when its
 * value is not an array.
 */
private suspend fun JsonElement.parse_ResolveRefsResponse(context: CallContext): ResolveRefsResponse = ResolveRefsResponse(
    records = asObject()["records"]!!.parse_List_JsonObject(context),
    arenaEtag = asObject()["arenaEtag"]!!.parse_ArenaEtag(context),
    failed = asObject()["failed"]?.parse_ListNullable_FailedRef(context)
)
public suspend fun JsonElement.parse_List_ResolveRefsResponse(context: CallContext): List<ResolveRefsResponse> = asArray().mapCatchWarning(log) { it.parse_ResolveRefsResponse(context) }

private fun ArenaEtag.jsonify_ArenaEtag(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("arenaId", arenaId)
    builder.put("currentEtag", currentEtag)
}
private fun FailedRef.jsonify_FailedRef(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("arenaId", arenaId)
    builder.put("id", id)
    reason?.let {
        builder.putValue("reason") {
            value {
                it.jsonify_ArenasFailureReason(this, registry)
            }
        }
    }
}
/**
 * The arenaEtag key is always written as a nested value because the property is only read with a
 * safe call inside the block. When arenaEtag is null, no fields are written into that value.
 */
private fun ResolveRefsResponse.jsonify_ResolveRefsResponse(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.putValue("arenaEtag") {
        value {
            arenaEtag?.jsonify_ArenaEtag(this, registry)
        }
    }
    // failed is omitted when null, while an empty list writes an empty array.
    failed?.let {
        builder.putArray("failed") {
            for (it_ in it) {
                pushValue {
                    value {
                        it_.jsonify_FailedRef(this, registry)
                    }
                }
            }
        }
    }
    // The records key is always written, possibly as an empty array, because
    // parse_ResolveRefsResponse requires it.
    builder.putArray("records") {
        for (it_ in records) {
            push(it_)
        }
    }
}

/**
 * Arguments are passed positionally in the order timeSpent (Int), query, stackTrace; all three
 * keys are required.
 */
private suspend fun JsonElement.parse_DBQueryStat(context: CallContext): DBQueryStat {
    return DBQueryStat(
        asObject().get("timeSpent")!!.asValue().intValue(),
        asObject().get("query")!!.asValue().stringValue(),
        asObject().get("stackTrace")!!.asValue().stringValue()
    )
}

/**
 * Parses through mapCatchWarning, then copies the list into the array type that ServerStats takes
 * for dbQueries.
 */
private suspend fun JsonElement.parse_Array_DBQueryStat(context: CallContext): Array<DBQueryStat> {
    return asArray().mapCatchWarning(log) {
        it.parse_DBQueryStat(context)
    }.toTypedArray()
}

/**
 * Both keys are required; arguments are positional, timeSpent first and then query.
 */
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

/**
 * Reads every required field first, in the order ServerStats takes them positionally.
 * requestPayload is kept as a raw JSON element, limitsTokensRemaining is read as a Long, and the
 * other numbers are Int.
 */
private suspend fun JsonElement.parse_ServerStats(context: CallContext): ServerStats {
    val requestPathElement = asObject().get("requestPath")!!.asValue().stringValue()
    val requestPayloadElement = asObject().get("requestPayload")!!.asSelf()
    val responseSizeElement = asObject().get("responseSize")!!.asValue().intValue()
    val limitsTokensRemainingElement = asObject().get("limitsTokensRemaining")!!.asValue().longValue()
    val timeSpentElement = asObject().get("timeSpent")!!.asValue().intValue()
    val dbQueriesElement = asObject().get("dbQueries")!!.parse_Array_DBQueryStat(context)
    val externalCallsElement = asObject().get("externalCalls")!!.parse_Array_ExternalAPICallStat(context)
    // Optional fields: absent values become null
    val clientTimeElement = asObject().get("clientTime")?.asValue()?.longValue()
    val concurrentCallsElement = asObject().get("concurrentCalls")?.asValue()?.intValue()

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

/**
 * Reads the same four fields as the Update branch of parse_ArenaResponse but without a className
 * check, for arrays whose element type is fixed, such as CallData.updates and
 * ResponsePacket.updates.
 */
private suspend fun JsonElement.parse_Update(context: CallContext): ArenaResponse.Update {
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

/**
 * time, key, service, method and payload are required, and payload must be a JSON object. The rest
 * are optional: response is kept as a raw element, and updates are parsed without className
 * dispatch.
 */
public suspend fun JsonElement.parse_CallData(context: CallContext): CallData {
    return CallData(
        time = asObject()["time"]!!.asValue().longValue(),
        key = asObject()["key"]!!.asValue().intValue(),
        service = asObject()["service"]!!.asValue().stringValue(),
        method = asObject()["method"]!!.asValue().stringValue(),
        payload = asObject()["payload"]!!.asObject(),
        meta = asObject()["meta"]?.let { parse_PacketMeta(it, context) },
        resolveStats = asObject()["resolveStats"]?.let { parse_ResolveStatsJson(it, context) },
        stats = asObject()["stats"]?.parse_ServerStats(context),
        response = asObject()["response"]?.asSelf(),
        updates = asObject()["updates"]?.parse_Array_Update(context)
    )
}

/**
 * Each element needs all four Update fields; no className is read.
 */
private suspend fun JsonElement.parse_Array_Update(context: CallContext): Array<ArenaResponse.Update> {
    val array = asArray()
    return array.mapCatchWarning(log) { it.parse_Update(context) }.toTypedArray()
}

/**
 * extensionClasses is built by hand. The Jackson array node is attached to the object first and
 * filled afterwards through a JsonArrayBuilderContext; this works because the attached node is the
 * same instance being filled. Both fields are omitted when null, and parse_PacketMeta reads their
 * absence back as null.
 */
private fun PacketMeta.jsonify_PacketMeta(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this.extensionClasses != null) {
        val node = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("extensionClasses", node)
        val nodeBuilder = JsonArrayBuilderContext(node, __builder.__factory, __builder.__mapper)
        for (value in extensionClasses!!) nodeBuilder.push(value)
    }

    if (this.pushId != null) {
        __builder.put("pushId", this.pushId)
    }

}

/**
 * Writes duration, refs and start in alphabetical order. refs is always written, and an empty list
 * gives an empty array, because parse_ResolveSequence requires that key.
 */
private fun ResolveSequence.jsonify_ResolveSequence(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("duration", this.duration)
    run {
        val node = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("refs", node)
        val nodeBuilder = JsonArrayBuilderContext(node, __builder.__factory, __builder.__mapper)
        for (value in refs) nodeBuilder.push(value)
    }
    __builder.put("start", this.start)
}

/**
 * id, path and payload are required, and payload may be any JSON element. meta, mid and mac are
 * optional and become null when absent.
 */
suspend fun JsonElement.parse_RequestPacket(context: CallContext): RequestPacket {
    val id: Int = get(this.asObject(), "id")!!.asValue().intValue()
    val path: String = get(this.asObject(), "path")!!.asValue().stringValue()
    val payload: JsonElement = get(this.asObject(), "payload")!!.asSelf()
    val meta: PacketMeta? = get(this.asObject(), "meta")?.let { parse_PacketMeta(it, context) }
    val mid: String? = get(this.asObject(), "mid")?.asValue()?.stringValue()
    val mac: String? = get(this.asObject(), "mac")?.asValue()?.stringValue()
    return RequestPacket(id, path, payload, meta, mid, mac)
}

/**
 * The optional mac, meta and mid are left out when null rather than written as JSON null, so
 * parse_RequestPacket reads them back as null. Keys follow alphabetical order.
 */
fun RequestPacket.jsonify_RequestPacket(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    builder.put("id", this.id)
    this.mac?.let { builder.put("mac", it) }
    this.meta?.let { meta ->
        with(builder) {
            // the meta value is written as a nested JSON object
            "meta".putValue {
                value {
                    meta.jsonify_PacketMeta(this, __registry)
                }
            }
        }
    }
    this.mid?.let { builder.put("mid", it) }
    builder.put("path", this.path)
    builder.put("payload", this.payload)
}

/**
 * message is required; parameter may be absent and then becomes null.
 */
suspend fun JsonElement.parse_ValidationError(context: CallContext): ValidationError {
    val message: String = get(this.asObject(), "message")!!.asValue().stringValue()
    val parameter: String? = get(this.asObject(), "parameter")?.asValue()?.stringValue()
    return ValidationError(message, parameter)
}

/**
 * Used by parse_ValidationResult for its errors array; the input must be an array, and each
 * element is parsed through mapCatchWarning.
 */
suspend fun JsonElement.parse_Array_ValidationError(context: CallContext): Array<ValidationError>
{
    val array = this.asArray()
    val res = array.mapCatchWarning(log) {
        it.parse_ValidationError(context)
    }
    return res.toTypedArray()
}

/**
 * Both errors and printAllErrors are required; an empty errors array gives an empty array.
 */
private suspend fun JsonElement.parse_ValidationResult(context: CallContext): ValidationResult {
    val es = get(this.asObject(), "errors")!!.parse_Array_ValidationError(context)
    val printAllErrors = get(this.asObject(), "printAllErrors")!!.asValue().boolValue()
    return ValidationResult(es, printAllErrors)
}

/**
 * Every field is optional. A failure object with none of these keys gives a FailureInfo whose six
 * fields are all null. Arguments are passed positionally in the order shown.
 */
private suspend fun JsonElement.parse_FailureInfo(context: CallContext): FailureInfo {
    val authenticationError: String? = get(this.asObject(), "authenticationError")?.asValue()?.stringValue()
    val securityError: String? = get(this.asObject(), "securityError")?.asValue()?.stringValue()
    val validationError: ValidationResult? = get(this.asObject(), "validationError")?.parse_ValidationResult(context)
    val requestError: String? = get(this.asObject(), "requestError")?.asValue()?.stringValue()
    val transportError: String? = get(this.asObject(), "transportError")?.asValue()?.stringValue()
    val notFoundError: String? = get(this.asObject(), "notFoundError")?.asValue()?.stringValue()
    return FailureInfo(
        authenticationError,
        securityError,
        validationError,
        requestError,
        transportError,
        notFoundError
    )
}

// Parsing and JSON-writing functions for response packets, transport service messages and token info.

internal fun ResponsePacket.jsonify_ResponsePacket(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Optional fields are written only when non-null, and keys follow alphabetical order. stats
    // and updates reuse the writers of jsonify_CallData, and updates carry no className.
    with(__builder) {
        epoch?.let { put("epoch", it) }
        extraRefs?.let { "extraRefs".putArray { it.forEach { push(it) } } }
        failure?.let { "failure".putValue { value { it.jsonify_FailureInfo(this, __registry) } } }
        put("id", id)
        meta?.let { "meta".putValue { value { it.jsonify_PacketMeta(this, __registry) } } }
        put("path", path)
        put("payload", payload)
        stats?.let { "stats".putValue { value { jsonify_ServerStats(it, this, __registry) } } }
        updates?.let { "updates".putArray { it.forEach { pushValue { value { jsonify_Update(it, this, __registry) } } } } }
    }
}

/**
 * Dispatches on className. A missing name throws "Class name is not found", and any name other
 * than the three listed throws "Class name is not recognized"; both are IllegalStateException from
 * error().
 */
internal suspend fun JsonElement.parse_TransportServiceMessage(context: CallContext): TransportServiceMessage =
    when(asObject()["className"]?.asValue()?.stringValue()) {
        null -> error("Class name is not found")
        "DatabaseReadOnlyToggle" -> TransportServiceMessage.DatabaseReadOnlyToggle(asObject()["readOnly"]!!.asValue().boolValue())
        "TransportOutdated" -> TransportServiceMessage.TransportOutdated(asObject()["service"]!!.asValue().stringValue())
        "ApiServiceNotFound" -> TransportServiceMessage.ApiServiceNotFound(asObject()["service"]!!.asValue().stringValue())
        else -> error("Class name is not recognized")
    }

internal fun TransportServiceMessage.jsonify_TransportServiceMessage(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Writes the simple class name that parse_TransportServiceMessage switches on. For example, a
    // TransportOutdated message gives className "TransportOutdated" followed by its service.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is TransportServiceMessage.DatabaseReadOnlyToggle -> {
            __builder.put("readOnly", readOnly)
        }
        is TransportServiceMessage.TransportOutdated -> {
            __builder.put("service", service)
        }
        is TransportServiceMessage.ApiServiceNotFound -> {
            __builder.put("service", service)
        }
    }
}

/**
 * accessToken and logoutUrl are required. expires is read as a KDateTime object holding a "value"
 * string, and refreshToken may be absent.
 */
public suspend fun JsonElement.parse_TokenInfo(context: CallContext): TokenInfo = TokenInfo(
    accessToken = asObject()["accessToken"]!!.asValue().stringValue(),
    expires = asObject()["expires"]?.let { parse_KDateTime(it, context) },
    refreshToken = asObject()["refreshToken"]?.asValue()?.stringValue(),
    logoutUrl = asObject()["logoutUrl"]!!.asValue().stringValue()
)

public fun TokenInfo.jsonify_TokenInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("accessToken", accessToken)
        // expires is nested as an object through jsonify_KDateTime, so parse_KDateTime can read
        // its "value" field back; refreshToken is omitted when null.
        expires?.let { "expires".putValue { value { jsonify_KDateTime(it, this, __registry) } } }
        put("logoutUrl", logoutUrl)
        refreshToken?.let { put("refreshToken", it) }
    }
}

/**
 * Expects a JSON value node and returns its string through stringValue().
 */
public fun JsonElement.parse_String(context: CallContext): String {
    return this.asValue().stringValue()
}
public fun String.jsonify_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.value(this)
}
/**
 * Requires an array whose elements are all value nodes; each becomes a String through
 * mapCatchWarning.
 */
public suspend fun JsonElement.parse_List_String(context: CallContext): List<String> {
    val array = this.asArray()
    return array.mapCatchWarning(log) { it.asValue().stringValue() }
}
public fun List<String>.jsonify_List_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    // Creates the array node, fills it through a JsonArrayBuilderContext, and only then hands it
    // to nodeSetter. An empty list gives an empty array.
    __builder.nodeSetter(__builder.factory.arrayNode()!!.also { tempNode ->
        val arrayContext = JsonArrayBuilderContext(tempNode, __builder.factory, __builder.mapper)
        this.forEach {
            arrayContext.push(it)
        }
    })
}

/**
 * All three fields are required and passed positionally as arenaId, etag and loadFully.
 */
private suspend fun JsonElement.parse_LoadArenaRequest(context: CallContext): LoadArenaRequest {
    return LoadArenaRequest(
        (this.asObject().get("arenaId")!!.asValue().stringValue()),
        (this.asObject().get("etag")!!.asValue().stringValue()),
        (this.asObject().get("loadFully")!!.asValue().boolValue()))
}
public suspend fun JsonElement.parse_List_LoadArenaRequest(context: CallContext): List<LoadArenaRequest> {
    val array = this.asArray()
    return array.mapCatchWarning(log) { it.parse_LoadArenaRequest(context) }
}
public fun LoadArenaRequest.jsonify_LoadArenaRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.put("arenaId", this.arenaId)
    __builder.put("etag", this.etag)
    __builder.put("loadFully", this.loadFully)
}
public fun List<LoadArenaRequest>.jsonify_List_LoadArenaRequest(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    // Each request gets its own slot from pushContext. The object node filled by
    // jsonify_LoadArenaRequest is then set into that slot, so the array holds one object per
    // request in list order.
    __builder.nodeSetter(__builder.factory.arrayNode()!!.also { tempNode ->
        val arrayContext = JsonArrayBuilderContext(tempNode, __builder.factory, __builder.mapper)
        this.forEach {
            arrayContext.pushContext().apply {
                val fieldValue = it
                nodeSetter(factory.objectNode()!!.also { tempNode ->
                    fieldValue.jsonify_LoadArenaRequest(JsonBuilderContext(tempNode, factory, mapper), __registry)
                })
            }
        }
    })
}

/**
 * Uses the registry's nullable tryDeserialize rather than a throwing variant, so callers can store
 * the result directly in their nullable reason fields.
 */
private suspend fun JsonElement.parse_ArenasFailureReasonNullable(context: CallContext): ArenasFailureReason? {
    return context.registry.tryDeserialize(this.asObject(), context)
}

/**
 * Each element must be a JSON object. Records are kept as raw objects and are not parsed into
 * ARecord here.
 */
private suspend fun JsonElement.parse_List_JsonObject(context: CallContext): List<JsonObject> {
    val array = this.asArray()
    return array.mapCatchWarning(log) { it.asObject() }
}

// The concrete subtype is chosen by the "className" field.
public suspend fun JsonElement.parse_ArenaResponse(context: CallContext): ArenaResponse {
    // A missing className throws through error(), so every ArenaResponse must carry the name
    // written by jsonify_ArenaResponse.
    val className = this.asObject().get("className")?.asValue()?.stringValue() ?: error("Class name is not found")
    return when (className) {
        "Update" -> {
            ArenaResponse.Update(
                (this.asObject().get("arenaId")!!.asValue().stringValue()),
                (this.asObject().get("etag")!!.asValue().stringValue()),
                (this.asObject().get("records")!!.parse_List_JsonObject(context)),
                (this.asObject().get("full")!!.asValue().boolValue()))
        }
        "TooManyUpdates" -> {
            ArenaResponse.TooManyUpdates(
                (this.asObject().get("arenaId")!!.asValue().stringValue()),
                (this.asObject().get("actualEtag")!!.asValue().stringValue()))
        }
        "Failed" -> {
            // Failed is the only branch with an optional field: an absent reason becomes null.
            ArenaResponse.Failed(
                (this.asObject().get("arenaId")!!.asValue().stringValue()),
                (this.asObject().get("reason")?.parse_ArenasFailureReasonNullable(context)))
        }
        else -> error("Class name is not recognized")
    }
}

/**
 * Holds a suspend lambda with CallContext as receiver that passes the given ref to
 * throwWrongRefException.
 */
private val parseRefNullableARecordLambda: suspend CallContext.(Ref<*>) -> Unit = { ref -> throwWrongRefException(ref) }

/**
 * Each element is written into its own fresh object node by jsonify_ResolveRefsResponse, then set
 * into the slot returned by pushContext. The array node is handed to the outer builder last.
 */
fun List<ResolveRefsResponse>.jsonify_List_ResolveRefsResponse(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val objNode = __builder.factory.arrayNode()
    val arrayCtx = JsonArrayBuilderContext(objNode, __builder.factory, __builder.mapper)
    for (it in this) {
        val valueCtx = arrayCtx.pushContext()
        val objNode = valueCtx.factory.objectNode()
        val ctx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
        it.jsonify_ResolveRefsResponse(ctx, __registry)
        valueCtx.nodeSetter(objNode)
    }
    // objNode here is the outer array node; the objNode declared inside the loop shadows it only
    // within that loop.
    __builder.nodeSetter(objNode)
}

/**
 * Returns null whenever tryDeserializeRef does, instead of throwing like parse_Ref_ARecord; the
 * record lambda still asserts a non-null record.
 */
suspend fun JsonElement.parse_RefNullable_ARecord(context: CallContext) : Ref<out ARecord>? {
    return context.registry.tryDeserializeRef(this, context) { element, ctx -> element.parse_ARecord(ctx)!! }
}

/**
 * Each element may parse to a null ref while the result holds only non-null refs, so the list is
 * built with mapNotNullCatchWarning.
 */
suspend fun JsonElement.parse_List_Ref_ARecord(context: CallContext) : List<Ref<out ARecord>>  =
    asArray().mapNotNullCatchWarning(log) { it.parse_RefNullable_ARecord(context) }

fun List<Ref<out ARecord>>.jsonify_List_Ref_ARecord(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val objNode = __builder.factory.arrayNode()
    val arrayCtx = JsonArrayBuilderContext(objNode, __builder.factory, __builder.mapper)
    for (it in this) {
        // Each ref is written as its selector() value, the same form jsonify_ResolveRefRequest
        // uses for a single ref.
        arrayCtx.push(it.selector())
    }
    __builder.nodeSetter(objNode)
}

/**
 * Requires an array; each element must carry both arenaId and currentEtag.
 */
private suspend fun JsonElement.parse_List_ArenaEtag(context: CallContext) : List<ArenaEtag>  =
    asArray().mapCatchWarning(log) { it.parse_ArenaEtag(context) }

/**
 * records and currentEtags are required; failed is null when absent or when its value is not an
 * array.
 */
suspend fun JsonElement.parse_ResolvedRecords(context: CallContext) : ResolvedRecords {
    val records = get(asObject() , "records")!!.parse_List_JsonObject(context)
    val currentEtags = get(asObject() , "currentEtags")!!.parse_List_ArenaEtag(context)
    val failedElement = get(asObject() , "failed")
    val failed = failedElement?.run { parse_ListNullable_FailedRef(context)  }
    return ResolvedRecords(records, currentEtags, failed)
}

/**
 * Writes currentEtags, failed and records in that order, each as an array node attached first and
 * filled after. failed is skipped when null, while the other two are always present because
 * parse_ResolvedRecords requires them.
 */
fun ResolvedRecords.jsonify_ResolvedRecords(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    run {
        val arrayNode = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("currentEtags", arrayNode)
        val arrayCtx = JsonArrayBuilderContext(arrayNode, __builder.__factory, __builder.__mapper)
        for (it in currentEtags) {
            val valueCtx = arrayCtx.pushContext()
            val objNode = valueCtx.factory.objectNode()
            val ctx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
            it.jsonify_ArenaEtag(ctx, __registry)
            valueCtx.nodeSetter(objNode)
        }
    }

    failed?.let {
        val arrayNode = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("failed", arrayNode)
        val arrayCtx = JsonArrayBuilderContext(arrayNode, __builder.__factory, __builder.__mapper)
        // The loop variable it shadows the list named it, so each iteration writes one FailedRef
        // into its own object node.
        for (it in it) {
            val valueCtx = arrayCtx.pushContext()
            val objNode = valueCtx.factory.objectNode()
            val ctx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
            it.jsonify_FailedRef(ctx, __registry)
            valueCtx.nodeSetter(objNode)
        }
    }

    run {
        val arrayNode = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("records", arrayNode)
        val arrayCtx = JsonArrayBuilderContext(arrayNode, __builder.__factory, __builder.__mapper)
        for (it in records) {
            arrayCtx.push(it)
        }
    }
}


/**
 * KDateTime is built from the required "value" string alone; a missing value throws
 * NullPointerException.
 */
private suspend fun parse_KDateTime(json: JsonElement, context: CallContext): KDateTime {
    val value = json.asObject()["value"]!!.asValue().stringValue()
    return KDateTime(value)
}


/**
 * time and address are required, and time is parsed as a KDateTime object; userAgent may be
 * absent.
 */
suspend fun parse_AccessRecord(json: JsonElement, context: CallContext): AccessRecord {
    val time = parse_KDateTime(json.asObject()["time"]!!, context)
    val address = json.asObject()["address"]!!.asValue().stringValue()
    val userAgent = json.asObject()["userAgent"]?.asValue()?.stringValue()
    return AccessRecord(time, address, userAgent)
}


/**
 * Writes the single "value" field that parse_KDateTime reads back.
 */
private  fun jsonify_KDateTime(it: KDateTime, jsonContext: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    jsonContext.put("value", it.value)
}

/**
 * address and the time key are always written; userAgent is written only when non-null.
 */
fun jsonify_AccessRecord(it: AccessRecord, rootJsonContext: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val jsonContext = rootJsonContext
    jsonContext.put("address", it.address)
    run {
        val jsonContext = rootJsonContext.putContext("time")
        // "time" is always written as an object node, empty when there is no time
        jsonContext.value {
            it.time?.let {
                jsonify_KDateTime(it, this, registry)
            }
        }
    }
    it.userAgent?.let { jsonContext.put("userAgent", it) }
}


/**
 * Used for extensionClasses and extraRefs; each element must be a value node and is converted
 * through mapCatchWarning.
 */
private suspend fun parse_Array_String(json: JsonElement, context: CallContext): Array<String> {
    return json.asArray().mapCatchWarning(log) { it.asValue().stringValue() }.toTypedArray()
}


/**
 * Both fields are optional and become null when absent, matching jsonify_PacketMeta, which omits
 * null fields.
 */
private suspend fun parse_PacketMeta(json: JsonElement, context: CallContext): PacketMeta {
    val extensionClasses = json.asObject()["extensionClasses"]?.let { parse_Array_String(it, context) }
    val pushId = json.asObject()["pushId"]?.asValue()?.stringValue()
    return PacketMeta(extensionClasses, pushId)
}


/**
 * start and duration are read as Long and refs as a list of strings; all three are required.
 */
private suspend fun parse_ResolveSequence(json: JsonElement, context: CallContext): ResolveSequence {
    val start = json.asObject()["start"]!!.asValue().longValue()
    val duration = json.asObject()["duration"]!!.asValue().longValue()
    val refs = json.asObject()["refs"]!!.parse_List_String(context)
    return ResolveSequence(start, duration, refs)
}


private suspend fun parse_Array_ResolveSequence(json: JsonElement, context: CallContext): Array<ResolveSequence> {
    return json.asArray().mapCatchWarning(log) { parse_ResolveSequence(it, context) }.toTypedArray()
}


/**
 * refs here is an Int count, unlike the string list of the same name inside each ResolveSequence.
 * All three fields are required.
 */
private suspend fun parse_ResolveStatsJson(json: JsonElement, context: CallContext): ResolveStatsJson {
    val hops = json.asObject()["hops"]!!.asValue().intValue()
    val refs = json.asObject()["refs"]!!.asValue().intValue()
    val sequences = parse_Array_ResolveSequence(json.asObject()["sequences"]!!, context)
    return ResolveStatsJson(hops, refs, sequences)
}

/**
 * sequences is attached as an array first. Each sequence is then filled into its own object node
 * and set into its slot, so an empty list leaves an empty array.
 */
private fun jsonify_ResolveStatsJson(resolveStats: ResolveStatsJson, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("hops", resolveStats.hops)
    builder.put("refs", resolveStats.refs)
    val sequencesNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("sequences", sequencesNode)
    val sequencesContext = JsonArrayBuilderContext(sequencesNode, builder.__factory, builder.__mapper)
    for (seq in resolveStats.sequences) {
        val context = sequencesContext.pushContext()
        val node = context.factory.objectNode()
        val sequencesJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
        
        seq.jsonify_ResolveSequence(sequencesJsonContext, registry)
        
        context.nodeSetter(node)
    }
}

private fun jsonify_DBQueryStat(dBQueryStat: DBQueryStat, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("query", dBQueryStat.query)
    builder.put("stackTrace", dBQueryStat.stackTrace)
    builder.put("timeSpent", dBQueryStat.timeSpent)
}

private fun jsonify_ExternalAPICallStat(externalAPICallStat: ExternalAPICallStat, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("query", externalAPICallStat.query)
    builder.put("timeSpent", externalAPICallStat.timeSpent)
}

/**
 * clientTime and concurrentCalls are written only when non-null. The dbQueries and externalCalls
 * arrays are always written, possibly empty, because parse_ServerStats requires them. Keys come
 * out in alphabetical order.
 */
private fun jsonify_ServerStats(serverStats: ServerStats, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val clientTimeVar = serverStats.clientTime
    if (clientTimeVar != null) {
        builder.put("clientTime", clientTimeVar)
    }
    val concurrentCallsVar = serverStats.concurrentCalls
    if (concurrentCallsVar != null) {
        builder.put("concurrentCalls", concurrentCallsVar)
    }
    val dbQueriesNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("dbQueries", dbQueriesNode)
    val dbQueriesContext = JsonArrayBuilderContext(dbQueriesNode, builder.__factory, builder.__mapper)
    for (dbq in serverStats.dbQueries) {
        val context = dbQueriesContext.pushContext()
        val node = context.factory.objectNode()
        val dbQueriesJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
        
        jsonify_DBQueryStat(dbq, dbQueriesJsonContext, registry)
        
        context.nodeSetter(node)
    }
    val externalCallsNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("externalCalls", externalCallsNode)
    val externalCallsContext = JsonArrayBuilderContext(externalCallsNode, builder.__factory, builder.__mapper)
    for (ec in serverStats.externalCalls) {
        val context = externalCallsContext.pushContext()
        val node = context.factory.objectNode()
        val externalCallsJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
        
        jsonify_ExternalAPICallStat(ec, externalCallsJsonContext, registry)
        
        context.nodeSetter(node)
    }
    builder.put("limitsTokensRemaining", serverStats.limitsTokensRemaining)
    builder.put("requestPath", serverStats.requestPath)
    builder.put("requestPayload", serverStats.requestPayload)
    builder.put("responseSize", serverStats.responseSize)
    builder.put("timeSpent", serverStats.timeSpent)
}

/**
 * No className is written, so this output matches parse_Array_Update but not parse_ArenaResponse,
 * which requires className.
 */
private fun jsonify_Update(update: ArenaResponse.Update, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("arenaId", update.arenaId)
    builder.put("etag", update.etag)
    builder.put("full", update.full)
    val recordsNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("records", recordsNode)
    val recordsContext = JsonArrayBuilderContext(recordsNode, builder.__factory, builder.__mapper)
    for (it in update.records) {
        recordsContext.push(it)
    }
}

/**
 * Each optional nested object gets a slot through putContext, is filled in a fresh object node and
 * then set into that slot. Null optional fields are left out entirely, and keys follow
 * alphabetical order.
 */
fun jsonify_CallData(callData: CallData, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("key", callData.key)
    val metaVar = callData.meta
    if (metaVar != null) {
        val context = builder.putContext("meta")
        val node = context.factory.objectNode()
        val callDataJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
        
        metaVar.jsonify_PacketMeta(callDataJsonContext, registry)
        
        context.nodeSetter(node)
    }
    builder.put("method", callData.method)
    // payload is written from the stored JsonObject, and parse_CallData requires it to be an
    // object.
    builder.put("payload", callData.payload)
    val resolveStatsVar = callData.resolveStats
    if (resolveStatsVar != null) {
        val context = builder.putContext("resolveStats")
        val node = context.factory.objectNode()
        val callDataJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
        
        jsonify_ResolveStatsJson(resolveStatsVar, callDataJsonContext, registry)
        
        context.nodeSetter(node)
    }
    val responseVar = callData.response
    if (responseVar != null) {
        builder.put("response", responseVar)
    }
    builder.put("service", callData.service)
    val statsVar = callData.stats
    if (statsVar != null) {
        val context = builder.putContext("stats")
        val node = context.factory.objectNode()
        val callDataJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
        
        jsonify_ServerStats(statsVar, callDataJsonContext, registry)
        
        context.nodeSetter(node)
    }
    builder.put("time", callData.time)
    val updatesVar = callData.updates
    if (updatesVar != null) {
        val updatesNode = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("updates", updatesNode)
        val updatesContext = JsonArrayBuilderContext(updatesNode, builder.__factory, builder.__mapper)
        for (it in updatesVar) {
            val context = updatesContext.pushContext()
            val node = context.factory.objectNode()
            val updatesJsonContext = JsonBuilderContext(node, context.factory, context.mapper)
            
            jsonify_Update(it, updatesJsonContext, registry)
            
            context.nodeSetter(node)
        }
    }
}

/**
 * id, path and payload are required, and the other six fields become null when absent. stats and
 * updates use the same parsers as parse_CallData, and extraRefs is read as a string array.
 */
suspend fun JsonElement.parse_ResponsePacket(context : CallContext): ResponsePacket = ResponsePacket (
    id = asObject()["id"]!!.asValue().intValue(),
    path = asObject()["path"]!!.asValue().stringValue(),
    payload = asObject()["payload"]!!.asSelf(),
    meta = asObject()["meta"]?.let { parse_PacketMeta(it, context) },
    failure = asObject()["failure"]?.parse_FailureInfo(context),
    stats = asObject()["stats"]?.parse_ServerStats(context),
    updates = asObject()["updates"]?.parse_Array_Update(context),
    extraRefs = asObject()["extraRefs"]?.let { parse_Array_String(it, context) },
    epoch = asObject()["epoch"]?.asValue()?.longValue()
)
/**
 * parameter is written only when non-null, and parse_ValidationError reads its absence back as
 * null.
 */
public fun  ValidationError.jsonify_ValidationError(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) : Unit {
    with(__builder) {
        put("message", message)
    
        parameter?.let {
            put("parameter", it)
        }
    }
}
/**
 * errors is always written, as an empty array when there are none, because parse_ValidationResult
 * requires it along with printAllErrors.
 */
private fun  ValidationResult.jsonify_ValidationResult(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) : Unit {
    with(__builder) {
        "errors".putArray {
            this@jsonify_ValidationResult.errors.forEach { 
                pushValue {
                    value {
                        it.jsonify_ValidationError(this, __registry)
                    }
                }
            }
        }
        put("printAllErrors", printAllErrors)
    }
}
/**
 * Only the error kinds that are set are written, in alphabetical key order. validationError is
 * nested as an object written by jsonify_ValidationResult.
 */
private fun  FailureInfo.jsonify_FailureInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) : Unit {
    with(__builder) {
        authenticationError?.let {
            put("authenticationError", it)
        }
    
        notFoundError?.let {
            put("notFoundError", it)
        }
    
        requestError?.let {
            put("requestError", it)
        }
    
        securityError?.let {
            put("securityError", it)
        }
    
        transportError?.let {
            put("transportError", it)
        }
    
        validationError?.let {
            "validationError".putValue {
                value {
                    if (it != null) {
                        it.jsonify_ValidationResult(this, __registry)
                    }
                }
            }
        }
    }
}
