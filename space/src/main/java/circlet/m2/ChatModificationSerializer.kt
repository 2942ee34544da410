/*
 * Wraps a parent serialization registry so that LoadingAttachment values in chat modifications can
 * be persisted, and passes every other class name to the parent. A completed upload is written as
 * its final attachment class. Otherwise a LoadingAttachment record with name, size and type is
 * written, plus a random uniqueId that keys the live object in loadingAttachmentsCache when a
 * cache is given. Reading back returns the cached object for that id if present, or else rebuilds
 * a placeholder from the saved fields. createPersistence builds a ModificationQueue persistence
 * whose entries go through this wrapper in both directions.
 */
package circlet.m2

import circlet.client.api.ChatModification
import circlet.m2.attachments.AttachmentUploadCompleted
import circlet.m2.attachments.AttachmentUploadFailed
import circlet.m2.attachments.AttachmentUploadStatus
import circlet.m2.attachments.LoadingAttachment
import circlet.platform.api.CallContext
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.modifications.ModificationQueuePersistence
import libraries.io.random.Random
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.getLong
import runtime.json.getString
import runtime.persistence.Persistence
import runtime.reactive.property

class ChatModificationSerializer(
    val parent: ExtendableSerializationRegistry,
    private val loadingAttachmentsCache: MutableMap<String, LoadingAttachment>? = null
) : ExtendableSerializationRegistry() {

    override fun <T> getDeserializer(name: String): (suspend (JsonElement, CallContext) -> T)? {
        return if (name == LOADING_ATTACHMENT_CLASS_NAME) {
            { element: JsonElement, _: CallContext ->
                val params = element.asObject()
                val name = params.getString("name")
                val size = params.getLong("size")
                val type = params.getString("type")
                val uniqueId = params.getString("uniqueId")
                // A cache hit returns the same LoadingAttachment object that was serialized, so
                // its status property is kept rather than rebuilt.
                val inMemoryAttachment = uniqueId?.let { loadingAttachmentsCache?.get(it) }
                (inMemoryAttachment ?: if (name != null && size != null && type != null) {
                    // With name, size and type all present, the upload is restored as an
                    // AttachmentUploadFailed built from those saved values.
                    LoadingAttachment(property(AttachmentUploadFailed(name, "", type, size, {})))
                } else {
                    // If any of the three fields is missing, the result is a LoadingAttachment
                    // with a null status.
                    LoadingAttachment(property(null))
                }) as T
            }
        } else {
            parent.getDeserializer(name)
        }
    }

    override fun getSerializer(name: String): ((Any, JsonBuilderContext, ExtendableSerializationRegistry) -> Unit)? {
        return if (name == LOADING_ATTACHMENT_CLASS_NAME) {
            { value, json, serialization ->
                val status = (value as LoadingAttachment).status.value
                if (status is AttachmentUploadCompleted) {
                    // A completed upload is tagged with its attachment's own class name, and its
                    // fields are written by the parent's serializer for that class. On reading, it
                    // therefore deserializes as that attachment, not as a LoadingAttachment.
                    json.put("className", status.attachment::class.simpleName!!)
                    parent.getSerializer(status.attachment::class.simpleName!!)
                        ?.invoke(status.attachment, json, serialization)
                } else {
                    json.put("className", LOADING_ATTACHMENT_CLASS_NAME)
                    loadingAttachmentsCache?.let {
                        // Each serialization draws a fresh 16-character id and stores the live
                        // value under it.
                        val uniqueId = Random.nextString(16)
                        json.put("uniqueId", uniqueId)
                        loadingAttachmentsCache[uniqueId] = value
                    }
                    // A null status writes only className and uniqueId, which reads back as a
                    // null-status LoadingAttachment unless the cache has that id.
                    status?.let {
                        json.put("name", status.name)
                        json.put("size", status.sizeBytes)
                        json.put("type", status.type)
                    }
                }
            }
        } else {
            parent.getSerializer(name)
        }
    }

    companion object {
        /**
         * This name is both the className tag written by the serializer and the key that routes
         * lookups to the custom handlers above.
         */
        private val LOADING_ATTACHMENT_CLASS_NAME = LoadingAttachment::class.simpleName!!
        /**
         * Changes are stored under a per-contact substorage path, with the global registry and the
         * client's arena as resolver.
         */
        suspend fun createPersistence(
            client: KCircletClient,
            contactKey: String,
            loadingAttachmentsCache: MutableMap<String, LoadingAttachment>? = null
        ): ModificationQueuePersistence<ChatModification> =
            createPersistence(
                client.persistence
                    .substorage("m2/$contactKey/changes/c"),
                ExtendableSerializationRegistry.global,
                client.arena,
                loadingAttachmentsCache
            )

        suspend fun createPersistence(
            persistence: Persistence,
            registry: ExtendableSerializationRegistry,
            resolver: RefResolver,
            loadingAttachmentsCache: MutableMap<String, LoadingAttachment>? = null
        ): ModificationQueuePersistence<ChatModification> {

            // Serializing and deserializing share one wrapper and thus one cache, so an id written
            // by serialize can be found by deserialize.
            val substituteRegistry = ChatModificationSerializer(registry, loadingAttachmentsCache)
            return ModificationQueue.Companion.createPersistence<ChatModification>(persistence,
                { modification -> serialize(modification, substituteRegistry) },
                { json -> deserialize(json, substituteRegistry, resolver) }
            )
        }
    }
}
