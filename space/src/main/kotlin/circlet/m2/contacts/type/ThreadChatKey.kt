package circlet.m2.contacts.type

/**
 * The key of the chat contact of a message's thread: the channel the message stands in and the message.
 */
fun threadChatKey(channelId: String, messageId: String): String = "thread/$channelId/$messageId"
