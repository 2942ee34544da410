package circlet.platform.client

import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * Reads records kept or received as [T].
 */
interface ResolvedRecordDeserializer<T> {
    suspend fun deserialize(item: T, resolver: RefResolver, registry: ExtendableSerializationRegistry): ResolvedRecord

    /**
     * Like deserialize, but gives null for an item that cannot be read, as
     * EtaggedRecordDeserializer does.
     */
    suspend fun tryDeserialize(item: T, resolver: RefResolver, registry: ExtendableSerializationRegistry): ResolvedRecord?
}
