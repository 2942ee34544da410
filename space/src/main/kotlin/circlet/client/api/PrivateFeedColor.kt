package circlet.client.api

/**
 * The color of a member's own feed, sent by its name.
 */
enum class PrivateFeedColor {
    /**
     * Sent by name, so renaming a constant changes the wire value.
     */
    GRAY, RED, ORANGE, YELLOW, GREEN, TEAL, BLUE, PURPLE, PINK
}
