/*
 * Joins JSON record deserialization and record serialization in one contract, with a per-etag
 * default factory and one shared Unknown instance.
 */
package circlet.platform.client

import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.Etag
import runtime.json.JsonObject

interface ClientRecordsSerializer : ResolvedRecordDeserializer<JsonObject>, ResolvedRecordSerializer {
    companion object {
        fun default(arenaEtag: Etag): ClientResolvedRecordSerializer = ClientResolvedRecordSerializer(arenaEtag)
        /**
         * by lazy builds this instance on first access and returns the same instance afterwards.
         */
        val Unknown: ClientUnknownResolvedRecordSerializer by lazy { ClientUnknownResolvedRecordSerializer() }
    }
}
