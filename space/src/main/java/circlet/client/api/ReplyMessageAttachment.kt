/*
 * Reply attachments point at another message by id. identity() forwards to a ReplyMessageIdentity
 * built from that id, so both subclasses get their identity from the message id alone.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation(M2.Flags.ReplyMessages::class)
sealed class ReplyMessageAttachment(val messageId: String): Attachment, LinkIdentity {
    private val delegate = ReplyMessageIdentity(messageId)
    override fun identity(): String = delegate.identity()

    @ApiFlagAnnotation(M2.Flags.ReplyMessages::class)
    @ApiSerializable
    class ReplyWithSnapshot(val message: ChannelItemSnapshot): ReplyMessageAttachment(message.id)

    @ApiFlagAnnotation(M2.Flags.ReplyMessages::class)
    @ApiSerializable
    class Reply(messageId: String): ReplyMessageAttachment(messageId)
}
