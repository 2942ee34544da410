package circlet.m2.channel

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
    if (known != null) return known
    val parentChannelId = parentContact.channelIdOrNull ?: channelId ?: parentContact.id
    return optimisticThread(
        threadChatKey(parentChannelId, id),
        Ref(parentContact.id, parentContact.arenaId, client.arena),
        toRef(client.arena)
    )
}
