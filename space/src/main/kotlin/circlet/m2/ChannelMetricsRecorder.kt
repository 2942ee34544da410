package circlet.m2

/**
 * Times the opening of a chat, from the navigation to the shown messages; [cancel] drops it and [isCompleted] tells
 * whether it was reported or cancelled.
 */
interface ChannelMetricsRecorder {
    val isCompleted: Boolean

    /**
     * Writes a step of the opening to the log.
     */
    fun trace(message: String)

    /**
     * The contact to open is known: its channel type and key.
     */
    fun contactIsResolved(channelType: String, contactKey: String)

    fun cancel()
}
