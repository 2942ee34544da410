package circlet.client.api

/**
 * A link to a message: the key of its channel's contact, the channel and the message.
 */
data class MessageLink(val channelKey: String, val channelId: String?, val messageId: String)
