package runtime.persistence

import runtime.json.JsonElement

/**
 * id names where the record is kept; json is what is kept.
 */
data class PersistentRecord(val id: String, val etag: String, val json: JsonElement)
