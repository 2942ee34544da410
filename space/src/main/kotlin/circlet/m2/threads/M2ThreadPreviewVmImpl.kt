package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.optimisticThreadContact
import circlet.m2.contacts2.contactRecordRef
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolveOrFetchOrNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property.map

/**
 * The thread of a message that has one: its channel record followed from the client's arena, the count of its
 * replies read from it, and the thread's contact as the member's contacts hold it.
 */
internal class M2ThreadPreviewVmImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    override val message: ChannelItemRecord,
    private val threadRef: Ref<M2ChannelRecord>,
    private val parentContact: ChatContactRecord,
    private val me: Ref<TD_MemberProfile>
) : M2ThreadPreviewVm, Lifetimed {
    /**
     * Null while the thread's channel record is not held; readers must allow for that.
     */
    override val channel: Property<M2ChannelRecord?> = threadRef.property()

    /**
     * Counts zero until the channel is known, so the count itself is never null.
     */
    override val messageCount: Property<Int> = map(channel) { it?.totalMessages ?: 0 }

    /**
     * The thread's own contact when it resolves; otherwise an optimistic one is built from the
     * parent contact and this message, within the message's channel.
     */
    override suspend fun contact(): ChatContactRecord =
        threadRef.contactRecordRef(me.id, client.arena).resolveOrFetchOrNull()
            ?: optimisticThreadContact(client, parentContact, message.channelId, Ref(message.id, message.arenaId, client.arena))
}
