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

fun parse_ToggleableOrderableStateRecord(json: JsonElement, context: CallContext): ToggleableOrderableStateRecord {
    val obj = json.asObject()
    return ToggleableOrderableStateRecord(
        id = obj["id"]!!.asValue().stringValue(),
        arenaId = obj["arenaId"]!!.asValue().stringValue(),
        archived = obj["archived"]!!.asValue().boolValue()
    )
}
