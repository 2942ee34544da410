package runtime

/**
 * Whether the dark theme is on.
 */
enum class DarkTheme
