package circlet.m2.contacts.type

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.m2.contacts.ChatContactResolver
import circlet.m2.contacts2.optimisticThread
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrFetchOrNull
import libraries.coroutines.extra.Lifetime

/**
 * Finds the chat of a message's thread by its key (`thread/<channel id>/<message id>`, see [threadChatKey]): the
 * message is fetched from its channel and the thread's contact made on the client under the channel's contact, to
 * be used before the server has a channel for the thread.
 */
class M2ContactThreadResolver(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val me: String
) : ChatContactResolver {
    override suspend fun findByKey(key: String): ChatContactRecord? {
        val (channelId, messageId) = key.removePrefix(PREFIX).split('/')
            .takeIf { key.startsWith(PREFIX) && it.size == 2 && it.none(String::isEmpty) } ?: return null
        val message = Ref<ChannelItemRecord?>(messageId, ChatArena.id(channelId), client.arena)
        message.resolveOrFetchOrNull() ?: return null
        val parent = Ref<ChatContactRecord>(channelId, ChatContactsArena.id(me), client.arena)
        @Suppress("UNCHECKED_CAST")
        return optimisticThread(key, parent, message as Ref<ChannelItemRecord>)
    }

    private companion object {
        const val PREFIX = "thread/"
    }
}
