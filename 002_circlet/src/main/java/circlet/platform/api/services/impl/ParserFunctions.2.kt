package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.mapCatchWarning
import circlet.platform.api.services.ArenaEtag
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.services.FailedRef
import circlet.platform.api.services.ResolveRefsResponse
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.isArray
import runtime.json.stringValue

private val log: KLogger = KLoggers.logger("ParserFunctions")

/**
 * Both fields are required: a missing key fails on the `!!` instead of producing a partial etag.
 */
private suspend fun JsonElement.parse_ArenaEtag(context: CallContext): ArenaEtag = ArenaEtag(
    arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
    currentEtag = asObject()["currentEtag"]!!.asValue().stringValue()
)
/**
 * An absent "reason" key leaves reason null, matching jsonify_FailedRef, which omits the key when
 * reason is null.
 */
private suspend fun JsonElement.parse_FailedRef(context: CallContext): FailedRef = FailedRef(
    arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
    id = asObject()["id"]!!.asValue().stringValue(),
    reason = asObject()["reason"]?.parse_ArenasFailureReasonNullable(context)
)
/**
 * A present but non-array "failed" value gives null rather than failing the whole response.
 */
private suspend fun JsonElement.parse_ListNullable_FailedRef(context: CallContext): List<FailedRef>? = if (isArray()) asArray().mapCatchWarning(log) { it.parse_FailedRef(context) } else null
/**
 * "records" and "arenaEtag" must be present; "failed" may be absent.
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
private fun ResolveRefsResponse.jsonify_ResolveRefsResponse(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The "arenaEtag" key is always written, even when arenaEtag is null.
    builder.putValue("arenaEtag") {
        value {
            arenaEtag?.jsonify_ArenaEtag(this, registry)
        }
    }
    // A null list writes no "failed" key at all, which the parser reads back as null.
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
    builder.putArray("records") {
        for (it_ in records) {
            // Records are pushed unchanged, with no per-item conversion.
            push(it_)
        }
    }
}
