package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.CallContextImpl
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.Etag
import circlet.platform.client.circlet.platform.client.arenas.deserializeTombstoneRecord
import libraries.priratia.KLoggers
import runtime.json.JsonObject

/**
 * Reads the JSON of a record (or of a tombstone) at arena version [etag].
 */
internal suspend fun readResolvedRecord(
    json: JsonObject,
    etag: Etag,
    resolver: RefResolver,
    registry: ExtendableSerializationRegistry
): ResolvedRecord {
    // One context per record, so the refs met while reading it are gathered here and kept with the
    // record.
    val context = CallContextImpl(registry, resolver)
    // A tombstone JSON is answered as a tombstone; only other JSON goes on to be read as a full
    // record.
    deserializeTombstoneRecord<ARecord>(json, etag, context)?.let { return it }
    val record = registry.deserialize<ARecord>(json, context)
    // Read from plain JSON, so it is never a tombstone here and has no failure reason.
    return ResolvedRecord(record, json, etag, context.refs, false, null)
}

/**
 * Reads records of the server, each with the arena version it comes with.
 */
object EtaggedRecordDeserializer : ResolvedRecordDeserializer<Pair<JsonObject, Etag>> {
    override suspend fun deserialize(item: Pair<JsonObject, Etag>, resolver: RefResolver, registry: ExtendableSerializationRegistry): ResolvedRecord =
        readResolvedRecord(item.first, item.second, resolver, registry)

    /**
     * A record that fails to read is logged and given as null instead of being thrown.
     */
    override suspend fun tryDeserialize(item: Pair<JsonObject, Etag>, resolver: RefResolver, registry: ExtendableSerializationRegistry): ResolvedRecord? =
        runCatching { deserialize(item, resolver, registry) }.onFailure { KLoggers.logger("RecordJson").warn(it) { "Failed to read a record" } }.getOrNull()
}
