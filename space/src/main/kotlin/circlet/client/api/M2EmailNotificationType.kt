package circlet.client.api

/**
 * Which messages of a channel are sent to its users by email; NONE sends none.
 */
enum class M2EmailNotificationType {
    /**
     * Ordered from no email to email for every message.
     */
    NONE,
    MENTIONS,
    ALL
}
