package circlet.client.api

/**
 * The color of a member's own feed.
 */
enum class PrivateFeedColor
