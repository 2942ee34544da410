package circlet.platform.api.services.impl

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.mapCatchWarning
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.services.ResolveRefRequest
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

private val log: KLogger = KLoggers.logger("ParserFunctions")

public suspend fun JsonElement.parse_List_ArenaResponse(context: CallContext): List<ArenaResponse>? =
    asArray().mapCatchWarning(log) { it.parse_ArenaResponse(context) }

private fun ArenasFailureReason.jsonify_ArenasFailureReason(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // simpleName is null for anonymous and local classes, so the !! throws for such a reason
    // rather than writing an unnamed entry.
    __builder.put("className", this::class.simpleName!!)
    // className goes in first, then the registry adds the fields of the concrete reason type to
    // the same object.
    __registry.serialize(this, this::class, __builder)
}

public fun ArenaResponse.jsonify_ArenaResponse(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Records which ArenaResponse subtype this is; the branches below write only that subtype's
    // fields.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ArenaResponse.Failed -> {
            __builder.put("arenaId", arenaId)
            // A null reason leaves out the "reason" key entirely instead of writing a null value.
            reason?.let { reason ->
                with(__builder) {
                    "reason".putValue {
                        value {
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
                    // Records are pushed as they are, in list order.
                    records.forEach { push(it) }
                }
            }
        }
    }
}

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

public suspend fun JsonElement.parse_ARecord(context: CallContext): ARecord? {
    return context.registry.deserialize(asObject(), context)
}

public suspend fun JsonElement.parse_Ref_ARecord(context: CallContext): Ref<out ARecord> {
    return context.registry.deserializeRef(this, context) { element, ctx -> element.parse_ARecord(ctx) }
}

private suspend fun JsonElement.parse_ResolveRefRequest(context: CallContext): ResolveRefRequest {
    // "ref" is required: a missing key throws at the !!, while a missing or null "fullResolve"
    // becomes null.
    return ResolveRefRequest(
        ref = asObject()["ref"]!!.parse_Ref_ARecord(context),
        fullResolve = asObject()["fullResolve"]?.asValue()?.boolValue()
    )
}

public suspend fun JsonElement.parse_List_ResolveRefRequest(context: CallContext): List<ResolveRefRequest>? =
    asArray().mapCatchWarning(log) { it.parse_ResolveRefRequest(context) }

public fun ResolveRefRequest.jsonify_ResolveRefRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("arenaId", arenaId)
    // Left out when null, which the parser above reads back as null.
    fullResolve?.let { __builder.put("fullResolve", it) }
    __builder.put("id", id)
    // Only the ref's selector is written, not the resolved record.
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
