package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The content of a thread's channel: the [message] the thread answers and the [parent] channel holding it.
 */
@ApiSerializable
class M2ChannelContentThread(
    val message: Ref<ChannelItemRecord>,
    val parent: Ref<M2ChannelRecord>
) : M2ChannelContentInfo {
    /**
     * Thread channels give no notification defaults of their own.
     */
    override val notificationDefaults: ChannelSpecificDefaults? get() = null

    /**
     * The type is always ChannelTypeThread, whatever the parent channel is.
     */
    override fun channelType(): ChannelType = ChannelTypeThread()
}
