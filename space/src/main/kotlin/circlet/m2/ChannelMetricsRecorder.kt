package circlet.m2

/**
 * Records the stages of one navigation to a chat: the contact resolved, the channel ready and its messages
 * rendered; [ChannelMetrics] reports the timings once the messages are rendered.
 */
interface ChannelMetricsRecorder {
    /** Whether the navigation was reported or cancelled. */
    val isCompleted: Boolean

    /** Writes a step of the navigation to the log. */
    fun trace(message: String)

    /**
     * channelType and key name the contact the navigation resolved.
     */
    fun contactIsResolved(channelType: String, key: String)

    /**
     * fromCache tells whether the channel came from the client's cache.
     */
    fun channelIsReady(fromCache: Boolean)

    /**
     * The last stage, which reports the navigation.
     */
    fun messagesAreRendered()

    /**
     * Ends the navigation without a report.
     */
    fun cancel()
}
