// The parse_ functions of the stars' records, which the client reads from the arenas of each kind's stars.
package circlet.client.api.impl

import circlet.client.api.StarRecord
import circlet.common.star.StarredItemKind
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.isNull
import runtime.json.stringValue
import circlet.platform.api.KDateTime

/**
 * An unknown kind name makes enumValueOf throw, which fails the whole StarRecord.
 */
fun parse_StarredItemKind(json: JsonElement, context: CallContext): StarredItemKind = enumValueOf<StarredItemKind>(json.asValue().stringValue())

/**
 * id, kind, starred and arenaId are required. A missing tombstone, or JSON null, reads as false
 * rather than null. The "arenaId" key fills _arena.
 */
fun parse_StarRecord(json: JsonElement, context: CallContext): StarRecord {
    val obj = json.asObject()
    return StarRecord(
        id = obj["id"]!!.asValue().stringValue(),
        kind = parse_StarredItemKind(obj["kind"]!!, context),
        starred = obj["starred"]!!.asValue().boolValue(),
        syntheticProfileId = obj["syntheticProfileId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tombstone = obj["tombstone"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false,
        createdAt = obj["createdAt"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}
