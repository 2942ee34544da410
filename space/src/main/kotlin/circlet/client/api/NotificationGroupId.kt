package circlet.client.api

/**
 * The chats' notification groups, by the id the chat settings store their defaults under
 * (`notifications/<id>` in [ChatSettings]); mentions form a group of their own.
 */
enum class NotificationGroupId(val value: String) {
    DIRECT_MESSAGES("direct_messages"),
    CHANNELS("channels"),
    SPACE_NEWS("space_news"),
    BILLING_FEED("billing_feed"),
    ISSUES("issues"),
    REVIEWS("reviews"),
    CONVERSATIONS("conversations"),
    PRIVATE_FEEDS("private_feeds"),
    ARTICLES("articles"),
    DEPLOYMENTS("deployments"),
    /**
     * These values are the stored keys and must not change; "rdWs" and "Mentions" break the
     * lowercase pattern of the others.
     */
    RD_WORKSPACES("rdWs"),
    CALLS("calls"),
    OTHER("other"),
    MENTIONS("Mentions")
}
