// The parse_ functions of the external link patterns' API types that their proxy calls: each
// reads exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.ExternalEntityPattern
import circlet.client.api.ExternalLinkPattern
import circlet.platform.api.CallContext
import circlet.platform.api.services.impl.parseArenaRecord
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.map
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.stringValue

/**
 * All four keys are required. A missing one throws a NullPointerException at its !!.
 */
suspend fun parse_ExternalLinkPattern(json: JsonElement, context: CallContext): ExternalLinkPattern {
    val obj = json.asObject()
    return ExternalLinkPattern(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        pattern = obj["pattern"]!!.asValue().stringValue(),
        baseUrl = obj["baseUrl"]!!.asValue().stringValue()
    )
}

/**
 * Keeps the array order. An empty array gives an empty list.
 */
suspend fun parse_List_ExternalLinkPattern(json: JsonElement, context: CallContext): List<ExternalLinkPattern> =
    json.asArray().map { x -> parse_ExternalLinkPattern(x, context) }

/**
 * Unlike ExternalLinkPattern, this type carries no id or tombstone, only the two required strings.
 */
fun parse_ExternalEntityPattern(json: JsonElement, context: CallContext): ExternalEntityPattern {
    val obj = json.asObject()
    return ExternalEntityPattern(
        prefix = obj["prefix"]!!.asValue().stringValue(),
        baseUrl = obj["baseUrl"]!!.asValue().stringValue()
    )
}

suspend fun parse_List_ExternalEntityPattern(json: JsonElement, context: CallContext): List<ExternalEntityPattern> =
    json.asArray().map { x -> parse_ExternalEntityPattern(x, context) }
