// The parse_ functions of a member's states of toggled and ordered items, which the client reads from their arena.
package circlet.client.api.impl

import circlet.client.api.ToggleableOrderableStateRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.asArray
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.map

/**
 * The keys id, arenaId, items and tombstone are required, and a missing one throws. arenaId is
 * read into _arena. If toggledOrderedItems is absent or JSON null it becomes an empty list, never
 * null.
 */
suspend fun parse_ToggleableOrderableStateRecord(json: JsonElement, context: CallContext): ToggleableOrderableStateRecord {
    val obj = json.asObject()
    return ToggleableOrderableStateRecord(
        id = obj["id"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        items = obj["items"]!!.asArray().map { x -> x.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        operationIdComponent = obj["operationIdComponent"]?.takeUnless { it.isNull() }?.let { it.asValue().longValue() },
        toggledOrderedItems = obj["toggledOrderedItems"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> parse_ToggleState(x, context) }.orEmpty()
    )
}
