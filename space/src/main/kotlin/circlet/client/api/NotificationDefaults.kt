package circlet.client.api

/**
 * The notification defaults of the channels made on the client before the server has them: a direct chat with a
 * member ([p2p]) and a chat with an application ([a2p]).
 */
object NotificationDefaults {
    /**
     * Both are built with ChannelSpecificDefaults' no-argument defaults.
     */
    val p2p: ChannelSpecificDefaults = ChannelSpecificDefaults()
    val a2p: ChannelSpecificDefaults = ChannelSpecificDefaults()
}
