package platform.common

/**
 * The size an emoji is shown at.
 */
enum class EmojiSize {
    Small,
    Normal,
    Large
}
