package circlet.platform.api.services.impl

import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.PacketMeta
import circlet.platform.api.ResolveSequence
import circlet.platform.api.ResolveStatsJson
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.mapCatchWarning
import libraries.priratia.KLogger
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

/**
 * Read by the array parsers through mapCatchWarning, so it must be assigned before any of them
 * runs, or the read throws UninitializedPropertyAccessException.
 */
private lateinit var log: KLogger


private suspend fun parse_KDateTime(json: JsonElement, context: CallContext): KDateTime {
    val value = json.asObject()["value"]!!.asValue().stringValue
    return KDateTime(value)
}


suspend fun parse_AccessRecord(json: JsonElement, context: CallContext): AccessRecord {
    // A missing "time" or "address" key makes the !! throw NullPointerException, while a missing
    // "userAgent" yields null.
    val time = parse_KDateTime(json.asObject()["time"]!!, context)
    val address = json.asObject()["address"]!!.asValue().stringValue
    val userAgent = json.asObject()["userAgent"]?.asValue()?.stringValue
    return AccessRecord(time, address, userAgent)
}


private  fun jsonify_KDateTime(it: KDateTime, jsonContext: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    jsonContext.put("value", it.value)
}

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
    // The key is left out when userAgent is null, which parse_AccessRecord reads back as null.
    it.userAgent?.let { jsonContext.put("userAgent", it) }
}


private suspend fun parse_Array_String(json: JsonElement, context: CallContext): Array<String> {
    return json.asArray().mapCatchWarning(log) { it.asValue().stringValue }.toTypedArray()
}


private suspend fun parse_PacketMeta(json: JsonElement, context: CallContext): PacketMeta {
    // An absent "extensionClasses" key stays null rather than becoming an empty array, so the two
    // cases remain distinguishable.
    val extensionClasses = json.asObject()["extensionClasses"]?.let { parse_Array_String(it, context) }
    val pushId = json.asObject()["pushId"]?.asValue()?.stringValue
    return PacketMeta(extensionClasses, pushId)
}


private suspend fun parse_ResolveSequence(json: JsonElement, context: CallContext): ResolveSequence {
    // All three keys are required; any absent one throws NullPointerException at its !!.
    val start = json.asObject()["start"]!!.asValue().longValue
    val duration = json.asObject()["duration"]!!.asValue().longValue
    val refs = parse_List_String(json.asObject()["refs"]!!, context)
    return ResolveSequence(start, duration, refs)
}


private suspend fun parse_Array_ResolveSequence(json: JsonElement, context: CallContext): Array<ResolveSequence> {
    return json.asArray().mapCatchWarning(log) { parse_ResolveSequence(it, context) }.toTypedArray()
}


private suspend fun parse_ResolveStatsJson(json: JsonElement, context: CallContext): ResolveStatsJson {
    // "hops", "refs" and "sequences" are all required here.
    val hops = json.asObject()["hops"]!!.asValue().intValue
    val refs = json.asObject()["refs"]!!.asValue().intValue
    val sequences = parse_Array_ResolveSequence(json.asObject()["sequences"]!!, context)
    return ResolveStatsJson(hops, refs, sequences)
}
