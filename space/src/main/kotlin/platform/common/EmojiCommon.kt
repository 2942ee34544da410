package platform.common

/**
 * What custom emojis have in common on every client.
 */
object EmojiCommon {
    /**
     * A custom emoji's name: lowercase letters, digits, underscores and '-', '+' signs.
     */
    val NAME_PATTERN: Regex = Regex("[a-z0-9_+-]+")
}
