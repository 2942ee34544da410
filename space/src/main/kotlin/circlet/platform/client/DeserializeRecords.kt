package circlet.platform.client

import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.Etag
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonObject

/**
 * Both forms use EtaggedRecordDeserializer, reading each record with the etag paired with it.
 */
suspend fun deserializeInBackground(
    lifetime: Lifetime,
    resolver: RefResolver,
    records: List<Pair<JsonObject, Etag>>,
    registry: ExtendableSerializationRegistry
): RefTasksResult = deserializeInBackground(lifetime, resolver, registry, records, EtaggedRecordDeserializer)

suspend fun tryDeserializeInBackground(
    lifetime: Lifetime,
    resolver: RefResolver,
    records: List<Pair<JsonObject, Etag>>,
    registry: ExtendableSerializationRegistry
): RefTasksResult = tryDeserializeInBackground(lifetime, resolver, registry, records, EtaggedRecordDeserializer)
