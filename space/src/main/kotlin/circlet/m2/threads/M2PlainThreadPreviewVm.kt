package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2MessageVm
import circlet.m2.channel.toRef
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property

/**
 * The thread of a message nobody has replied to yet, as a thread panel opens it from the message's row: no replies,
 * no channel until the first reply starts one, and the thread's contact made from the message.
 */
class M2PlainThreadPreviewVm(
    override val lifetime: Lifetime,
    private val messageVm: M2MessageVm
) : M2ThreadPreviewVm, Lifetimed {
    /**
     * Resolved again on each read.
     */
    override val message: ChannelItemRecord
        get() = messageVm.message.toRef(messageVm.client.arena).resolve()

    /**
     * Always 0: nobody has replied yet.
     */
    override val messageCount: Property<Int> = property(0)

    /**
     * Always null: the first reply starts the channel.
     */
    override val channel: Property<M2ChannelRecord?> = property(null)

    override suspend fun contact(): ChatContactRecord = messageVm.threadContact()
}
