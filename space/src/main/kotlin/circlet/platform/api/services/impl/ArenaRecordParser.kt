package circlet.platform.api.services.impl

import circlet.platform.api.ARecord
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

/**
 * Reads the fields that every arena record carries (its id, whether it is archived, its arena) and
 * makes the record of them: the parse function of a record that holds no other fields.
 */
fun <T : ARecord> parseArenaRecord(json: JsonElement, record: (id: String, archived: Boolean, arenaId: String) -> T): T {
    val obj = json.asObject()
    // id, archived and arenaId must all be present; a missing one throws NullPointerException from
    // the !! operator.
    return record(obj["id"]!!.asValue().stringValue(), obj["archived"]!!.asValue().boolValue(), obj["arenaId"]!!.asValue().stringValue())
}
