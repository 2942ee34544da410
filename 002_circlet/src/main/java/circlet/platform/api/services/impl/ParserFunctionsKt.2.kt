package circlet.platform.api.services.impl

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.mapCatchWarning
import circlet.platform.api.serialization.mapNotNullCatchWarning
import circlet.platform.api.services.ArenaEtag
import circlet.platform.api.services.ResolveRefsResponse
import circlet.platform.api.services.ResolvedRecords
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get

/**
 * A single top-level lambda, so each parse reuses it instead of building a new one. Any ref handed
 * to it goes to throwWrongRefException.
 */
private val parseRefNullableARecordLambda: suspend CallContext.(Ref<*>) -> Unit = { ref -> throwWrongRefException(ref) }

fun List<ResolveRefsResponse>.jsonify_List_ResolveRefsResponse(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val objNode = __builder.factory.arrayNode()
    val arrayCtx = JsonArrayBuilderContext(objNode, __builder.factory, __builder.mapper)
    for (it in this) {
        val valueCtx = arrayCtx.pushContext()
        // This objNode shadows the outer array node. It holds one element, and line 34 still
        // attaches the outer array.
        val objNode = valueCtx.factory.objectNode()
        val ctx = JsonBuilderContext(objNode, valueCtx.factory, valueCtx.mapper)
        it.jsonify_ResolveRefsResponse(ctx, __registry)
        valueCtx.nodeSetter(objNode)
    }
    __builder.nodeSetter(objNode)
}

suspend fun JsonElement.parse_RefNullable_ARecord(context: CallContext) : Ref<out ARecord>? {
    return context.registry.tryDeserializeRef(this, context, parseRefNullableARecordLambda)
}

/**
 * Elements that parse to null are dropped, so the list can be shorter than the JSON array.
 */
suspend fun JsonElement.parse_List_Ref_ARecord(context: CallContext) : List<Ref<out ARecord>>  =
    mapNotNullCatchWarning(asArray(this), log) { it.parse_RefNullable_ARecord(context) }

fun List<Ref<out ARecord>>.jsonify_List_Ref_ARecord(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    val objNode = __builder.factory.arrayNode()
    val arrayCtx = JsonArrayBuilderContext(objNode, __builder.factory, __builder.mapper)
    for (it in this) {
        // Each ref is written as its selector value, not as a nested object.
        arrayCtx.push(it.selector())
    }
    __builder.nodeSetter(objNode)
}

private suspend fun JsonElement.parse_List_ArenaEtag(context: CallContext) : List<ArenaEtag>  =
    mapCatchWarning(asArray(this), log) { it.parse_ArenaEtag(context) }

suspend fun JsonElement.parse_ResolvedRecords(context: CallContext) : ResolvedRecords? {
    // "records" and "currentEtags" are required: a missing key fails with NullPointerException
    // from the !! operator.
    val records = get(asObject(this) , "records")!!.parse_List_JsonObject(context)
    val currentEtags = get(asObject(this) , "currentEtags")!!.parse_List_ArenaEtag(context)
    // "failed" is optional: when absent, failed stays null rather than becoming an empty list.
    val failedElement = get(asObject(this) , "failed")
    val failed = failedElement?.run { parse_ListNullable_FailedRef(context)  }
    return ResolvedRecords(records, currentEtags, failed)
}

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

    // The key is omitted entirely when failed is null, which the parser reads back as null.
    failed?.let {
        val arrayNode = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("failed", arrayNode)
        val arrayCtx = JsonArrayBuilderContext(arrayNode, __builder.__factory, __builder.__mapper)
        // The inner it shadows the let receiver and walks the failed list.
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
            // Records are pushed as they are, with no per-element conversion.
            arrayCtx.push(it)
        }
    }
}
