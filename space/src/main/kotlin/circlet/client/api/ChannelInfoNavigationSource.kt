package circlet.client.api

/**
 * How a channel's info popup was opened (for the chats' metrics): by a route (a link to the channel's
 * info).
 */
enum class ChannelInfoNavigationSource {
    Routing
}
