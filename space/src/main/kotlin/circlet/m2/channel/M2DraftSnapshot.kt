package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.impl.jsonify_Attachment
import circlet.m2.attachments.stripLoadingAttachments
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.elements
import runtime.json.get
import runtime.json.isNull
import runtime.json.jsonObjectNode
import runtime.json.longValue
import runtime.json.stringValue
import runtime.json.text

/**
 * A message draft as it is kept in the client's persistence and passed between browser tabs: its tag and
 * version, channel, text with decorated mentions, attachments, whether it was made on this client, when it
 * was edited and the contact it belongs to.
 */
data class M2DraftSnapshot(
    val tag: String?,
    val version: Long?,
    val channelId: String?,
    val message: String,
    val attachments: List<Attachment>,
    val local: Boolean,
    val time: Long?,
    val contactKey: String?
) {
    /**
     * Whether the draft holds anything to keep: text that is not blank or an attachment.
     */
    fun isNotEmpty(): Boolean = message.isNotBlank() || attachments.isNotEmpty()

    fun serialize(registry: ExtendableSerializationRegistry): String = jsonObjectNode {
        put("tag", tag)
        put("version", version)
        put("channelId", channelId)
        put("message", message)
        // A file still uploading has nothing to store yet; only the attachments already sent or uploaded are kept.
        putArray("attachments") {
            attachments.stripLoadingAttachments().forEach { attachment -> push { jsonify_Attachment(attachment, this, registry) } }
        }
        put("local", local)
        put("time", time)
        put("contactKey", contactKey)
    }.text()

    companion object {
        suspend fun deserialize(
            client: KCircletClient,
            json: JsonElement,
            registry: ExtendableSerializationRegistry
        ): M2DraftSnapshot {
            val obj = json.asObject()
            val context = CallContextImpl(registry, client.arena)
            return M2DraftSnapshot(
                tag = obj.value("tag")?.stringValue(),
                version = obj.value("version")?.longValue(),
                channelId = obj.value("channelId")?.stringValue(),
                message = obj.value("message")?.stringValue() ?: "",
                attachments = obj["attachments"]?.takeUnless { it.isNull() }?.asArray()?.elements()
                    ?.map { registry.deserialize<Attachment>(it.asObject(), context) } ?: emptyList(),
                local = obj.value("local")?.boolValue() ?: false,
                time = obj.value("time")?.longValue(),
                contactKey = obj.value("contactKey")?.stringValue()
            )
        }

        private fun JsonObject.value(name: String): JsonValue? = this[name]?.takeUnless { it.isNull() }?.asValue()
    }
}
