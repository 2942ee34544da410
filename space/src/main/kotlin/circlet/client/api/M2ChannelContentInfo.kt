package circlet.client.api

/**
 * The content of a chat channel: its kind and its notification defaults.
 */
interface M2ChannelContentInfo {
    val notificationDefaults: ChannelSpecificDefaults?

    fun channelType(): ChannelType
}
