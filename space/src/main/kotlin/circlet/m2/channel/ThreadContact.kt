package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.type.threadChatKey
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.contacts2.optimisticThread
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrNull

/**
 * The chat contact of this message's thread, beside the [parentContact] it was written in: the member's contact of
 * the thread's channel where the client has it, else one made on the client (a thread not started yet, or not
 * loaded) under the thread's key.
 */
fun ChannelItemModel.threadContact(
    client: KCircletClient,
    thread: M2ThreadPreviewVm?,
    parentContact: ChatContactRecord
): ChatContactRecord {
    val threadChannel = this.thread ?: thread?.message?.thread
    val known = threadChannel?.let {
        Ref<ChatContactRecord>(it.id, parentContact.arenaId, client.arena).resolveOrNull()
    }
    return known ?: optimisticThreadContact(client, parentContact, channelId, toRef(client.arena))
}

/**
 * The contact made on the client for the thread of [message] (posted in the channel [messageChannelId], if known),
 * written in [parentContact]: keyed by the parent's channel, else the message's, else the parent contact's id.
 */
internal fun optimisticThreadContact(
    client: KCircletClient,
    parentContact: ChatContactRecord,
    messageChannelId: String?,
    message: Ref<ChannelItemRecord>
): ChatContactRecord =
    optimisticThread(
        threadChatKey(parentContact.channelIdOrNull ?: messageChannelId ?: parentContact.id, message.id),
        Ref(parentContact.id, parentContact.arenaId, client.arena),
        message
    )
