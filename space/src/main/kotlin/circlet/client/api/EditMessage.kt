package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A new text, attachments and mentions of message [id].
 */
@ApiSerializable
data class EditMessage(
    val text: String,
    val id: String,
    val attachments: List<Attachment>?,
    val pending: Boolean?,
    val mentions: List<EntityMention>?
) : ChatModification() {
    /**
     * Every edit of the same message reports that message's id as its client id.
     */
    override fun clientId(): String = id
}
