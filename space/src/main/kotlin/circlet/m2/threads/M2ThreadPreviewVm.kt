package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.M2MessageListProvider
import circlet.workspaces.ApiVersionsVm
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property

/**
 * The thread of a chat message as its parent channel shows it: the message it starts from, the count of its
 * replies, the thread's channel (null while it has none), the thread's contact (for a thread panel) and where its
 * messages come from.
 */
interface M2ThreadPreviewVm {
    val message: ChannelItemRecord

    /**
     * The count of replies in the thread.
     */
    val messageCount: Property<Int>

    /**
     * Null while the thread has no channel, for example before the first reply.
     */
    val channel: Property<M2ChannelRecord?>

    suspend fun contact(): ChatContactRecord

    /** Null: the thread's channel opens with the channel's own message list. */
    fun createMessageListProvider(featureFlags: FeatureFlagsProvider, apiVersionsVm: ApiVersionsVm): M2MessageListProvider? =
        null
}
