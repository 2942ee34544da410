package circlet.client.api

import circlet.platform.api.Ref

/**
 * A thread channel's contact: the channel and the message the thread hangs on.
 */
interface ChannelContactThread : M2ChannelContentInfo, M2ChannelContactInfo {
    val parent: Ref<M2ChannelRecord>

    /**
     * The id of the message in [parent] that this thread hangs on, not the id of a channel.
     */
    val messageId: String

    override fun channelType(): ChannelType

    override val notificationDefaults: ChannelSpecificDefaults?
}
