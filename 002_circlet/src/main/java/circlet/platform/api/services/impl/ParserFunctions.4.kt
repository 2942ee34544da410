package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.CallData
import circlet.platform.api.PacketMeta
import circlet.platform.api.ResolveSequence
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.mapCatchWarning
import circlet.platform.api.services.ArenaResponse
import libraries.priratia.KLogger
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asSelf
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

private val log = KLogger<ParserFunctions>()

public suspend fun JsonElement.parse_CallData(context: CallContext): CallData {
    // time, key, service, method and payload are required, and `!!` throws if any is absent. The
    // other fields become null when missing.
    return CallData(
        time = asObject()["time"]!!.asValue().longValue,
        key = asObject()["key"]!!.asValue().intValue,
        service = asObject()["service"]!!.asValue().stringValue,
        method = asObject()["method"]!!.asValue().stringValue,
        payload = asObject()["payload"]!!.asObject(),
        meta = asObject()["meta"]?.parse_PacketMeta(context),
        resolveStats = asObject()["resolveStats"]?.parse_ResolveStatsJson(context),
        stats = asObject()["stats"]?.parse_ServerStats(context),
        response = asObject()["response"]?.asSelf(),
        updates = asObject()["updates"]?.parse_Array_Update(context)
    )
}

private suspend fun JsonElement.parse_Array_Update(context: CallContext): Array<ArenaResponse.Update> {
    val array = asArray()
    return array.mapCatchWarning(log) { it.parse_Update(context) }.toTypedArray()
}

private fun PacketMeta.jsonify_PacketMeta(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Absent fields are left out of the output rather than written as null. An empty list still
    // produces an empty array.
    if (this.extensionClasses != null) {
        val node = __builder.__factory.arrayNode()
        __builder.__node.set("extensionClasses", node)
        val nodeBuilder = JsonArrayBuilderContext(node, __builder.__factory, __builder.__mapper)
        // The earlier null check does not smart-cast this property, so `!!` restates it.
        for (value in extensionClasses!!) nodeBuilder.push(value)
    }

    if (this.pushId != null) {
        __builder.put("pushId", this.pushId)
    }

}

private fun ResolveSequence.jsonify_ResolveSequence(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("duration", this.duration)
    // refs is always written, even when empty, unlike the optional fields of PacketMeta.
    run {
        val node = __builder.__factory.arrayNode()
        __builder.__node.set("refs", node)
        val nodeBuilder = JsonArrayBuilderContext(node, __builder.__factory, __builder.__mapper)
        for (value in refs) nodeBuilder.push(value)
    }
    __builder.put("start", this.start)
}
