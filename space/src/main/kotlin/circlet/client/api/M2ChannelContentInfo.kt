package circlet.client.api

/**
 * The content of a chat channel: its kind and its notification defaults (none of its own, and the obsolete kind, for
 * content that doesn't name them, such as a thread's view model).
 */
interface M2ChannelContentInfo {
    val notificationDefaults: ChannelSpecificDefaults? get() = null

    /**
     * Builds a new ChannelTypeObsolete on each call, not a shared instance.
     */
    fun channelType(): ChannelType = ChannelTypeObsolete()
}
