package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.mapCatchWarning
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.services.LoadArenaRequest
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

private val log : KLogger = KLoggers.logger()

public fun JsonElement.parse_String(context: CallContext): String {
    return this.asValue().stringValue()
}
public fun String.jsonify_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.value(this)
}
public suspend fun JsonElement.parse_List_String(context: CallContext): List<String> {
    val array = this.asArray()
    return array.mapCatchWarning(log) { it.asValue().stringValue() }
}
public fun List<String>.jsonify_List_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    // An empty list still writes an empty array, not a missing value.
    __builder.nodeSetter(__builder.factory.arrayNode()!!.also { tempNode ->
        val arrayContext = JsonArrayBuilderContext(tempNode, __builder.factory, __builder.mapper)
        this.forEach {
            arrayContext.push(it)
        }
    })
}

private suspend fun JsonElement.parse_LoadArenaRequest(context: CallContext): LoadArenaRequest {
    // All three keys are required; a missing one throws from the non-null assertion instead of
    // defaulting.
    return LoadArenaRequest(
        (this.asObject().get("arenaId")!!.asValue().stringValue()),
        (this.asObject().get("etag")!!.asValue().stringValue()),
        (this.asObject().get("loadFully")!!.asValue().boolValue()))
}
public suspend fun JsonElement.parse_List_LoadArenaRequest(context: CallContext): List<LoadArenaRequest> {
    val array = this.asArray()
    return array.mapCatchWarning(log) { it.parse_LoadArenaRequest(context) }
}
/**
 * Writes the same three keys parse_LoadArenaRequest reads, so a request survives a round trip.
 */
public fun LoadArenaRequest.jsonify_LoadArenaRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.put("arenaId", this.arenaId)
    __builder.put("etag", this.etag)
    __builder.put("loadFully", this.loadFully)
}
public fun List<LoadArenaRequest>.jsonify_List_LoadArenaRequest(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.nodeSetter(__builder.factory.arrayNode()!!.also { tempNode ->
        val arrayContext = JsonArrayBuilderContext(tempNode, __builder.factory, __builder.mapper)
        this.forEach {
            // Each request gets its own object node pushed into the array, so fields of different
            // elements never share a node.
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
 * The concrete failure reason type is picked by the registry rather than fixed here, and the
 * result may be null.
 */
private suspend fun JsonElement.parse_ArenasFailureReasonNullable(context: CallContext): ArenasFailureReason? {
    return context.registry.tryDeserialize(this.asObject(), context)
}

private suspend fun JsonElement.parse_List_JsonObject(context: CallContext): List<JsonObject> {
    val array = this.asArray()
    return array.mapCatchWarning(log) { it.asObject() }
}

// The concrete subtype is chosen by the "className" field.
public suspend fun JsonElement.parse_ArenaResponse(context: CallContext): ArenaResponse {
    // A missing or non-string "className" fails here, and an unrecognised value fails in the else
    // branch, so a response is never partly built.
    val className = this.asObject().get("className")?.asValue()?.stringValue() ?: error("Class name is not found")
    return when (className) {
        "Update" -> {
            // Records stay as raw JSON objects; their content is not interpreted here.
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
            // "reason" is optional: an absent key yields a null reason, while a present one is
            // resolved through the registry.
            ArenaResponse.Failed(
                (this.asObject().get("arenaId")!!.asValue().stringValue()),
                (this.asObject().get("reason")?.parse_ArenasFailureReasonNullable(context)))
        }
        else -> error("Class name is not recognized")
    }
}
