package circlet.platform.client

import runtime.json.JsonObject

/**
 * The counterpart of ResolvedRecordDeserializer: it turns a record back into JSON.
 */
interface ResolvedRecordSerializer {
    fun serialize(record: ResolvedRecord): JsonObject
}
