package circlet.client.api

/**
 * The identity of a reply to the message [messageId].
 */
class ReplyMessageIdentity(private val messageId: String) : LinkIdentity {
    override fun identity(): String = "reply://$messageId"
}
