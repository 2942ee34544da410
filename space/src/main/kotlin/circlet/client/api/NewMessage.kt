package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A message to send to a channel, known by its [temporaryId] until the service has it; a [pending]
 * message waits to be published.
 */
@ApiSerializable
data class NewMessage(
    val text: String,
    val temporaryId: String,
    val attachments: List<Attachment>?,
    val pending: Boolean,
    val draftTag: String?,
    val parentMessageId: String?,
    val mentions: List<EntityMention>?
) : ChatModification() {
    /**
     * The client id is the temporary id, so the pending copy is matched to the server's message by
     * it.
     */
    override fun clientId(): String = temporaryId
}
