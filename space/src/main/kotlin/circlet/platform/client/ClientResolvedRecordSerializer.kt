package circlet.platform.client

import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.Etag
import runtime.json.JsonObject

/**
 * Keeps records of an arena whose version is known: they are all of [arenaEtag].
 */
class ClientResolvedRecordSerializer(private val arenaEtag: Etag) : ClientRecordsSerializer {
    /**
     * Only the record's json is kept; reading gives every record arenaEtag, so all must share it.
     */
    override fun serialize(record: ResolvedRecord): JsonObject = record.json

    override suspend fun deserialize(item: JsonObject, resolver: RefResolver, registry: ExtendableSerializationRegistry): ResolvedRecord =
        readResolvedRecord(item, arenaEtag, resolver, registry)

    /**
     * Null instead of an exception for an item that does not read.
     */
    override suspend fun tryDeserialize(item: JsonObject, resolver: RefResolver, registry: ExtendableSerializationRegistry): ResolvedRecord? =
        runCatching { deserialize(item, resolver, registry) }.getOrNull()
}
