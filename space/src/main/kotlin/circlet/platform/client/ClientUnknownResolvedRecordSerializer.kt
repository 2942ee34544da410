package circlet.platform.client

import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.etag
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.get
import runtime.json.getString
import runtime.json.jsonObjectNode

/**
 * Keeps records of an arena whose version is not known: each keeps its own version.
 */
class ClientUnknownResolvedRecordSerializer : ClientRecordsSerializer {
    /**
     * Each record is wrapped with its own etag, as etag and record fields, so deserialize can
     * restore both.
     */
    override fun serialize(record: ResolvedRecord): JsonObject = jsonObjectNode {
        put("etag", record.etag.print())
        put("record", record.json)
    }

    /**
     * An item without a record field throws, which tryDeserialize turns into null.
     */
    override suspend fun deserialize(item: JsonObject, resolver: RefResolver, registry: ExtendableSerializationRegistry): ResolvedRecord =
        readResolvedRecord(item["record"]!!.asObject(), etag(item.getString("etag") ?: ""), resolver, registry)

    override suspend fun tryDeserialize(item: JsonObject, resolver: RefResolver, registry: ExtendableSerializationRegistry): ResolvedRecord? =
        runCatching { deserialize(item, resolver, registry) }.getOrNull()
}
