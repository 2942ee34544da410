package circlet.m2.contacts

import circlet.client.api.chat.ChatContactRecord

/**
 * Finds a chat contact by its key among contacts of one kind, also those with no channel yet; null when it has none.
 */
interface ChatContactResolver {
    suspend fun findByKey(key: String): ChatContactRecord?
}
