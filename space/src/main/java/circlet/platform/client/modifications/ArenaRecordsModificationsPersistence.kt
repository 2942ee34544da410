/*
 * Creates a modifications-list persistence for arena records in the client substorage under
 * persistenceKey. It writes each record as a JSON object tagged with its simple class name. It
 * reads records back as tombstones or through the global registry, then resolves the references
 * gathered while reading.
 */
package circlet.platform.client.modifications

import circlet.platform.api.ARecord
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.platform.client.circlet.platform.client.arenas.deserializeTombstone

import runtime.json.asObject
import runtime.json.jsonObjectNode

suspend fun <T : ARecord> arenaRecordsModificationPersistence(
    persistenceKey: String,
    client: KCircletClient
): ModificationsListPersistence<T> {
    val serializationRegistry = ExtendableSerializationRegistry.global
    // One context serves every deserialize call, so the refs it collects build up across all
    // records read.
    val context = CallContextImpl(serializationRegistry, client.arena)

    return DefaultModificationsPersistence.create<T>(
        client.persistence.substorage(persistenceKey),
        {
            jsonObjectNode {
                put("className", it::class.simpleName)
                ExtendableSerializationRegistry.global.serialize(it, it::class, this)
            }
        },
        {
            val obj = it.asObject()
            // Tombstones are stored in their own format; anything else goes through the registry
            (deserializeTombstone<T>(obj, context)
                ?: serializationRegistry.deserialize(obj, context)) as T
        }
    ).also {
        // This runs only after create returns, so it covers refs from any records deserialized
        // during creation. The refs are copied to a list before they are passed on.
        client.arena.resolveRefsOrFetch(context.refs.toList(), false)
    }
}
