package circlet.client.api

/**
 * How a channel's info popup was opened (for the chats' metrics): by a route (a link to the channel's
 * info). [source] is the value the metrics record for it.
 */
enum class ChannelInfoNavigationSource(val source: String) {
    /**
     * Metrics record the string, not the constant's name, so renaming the constant leaves recorded
     * values unchanged.
     */
    Routing("Routing")
}
