package platform.common.themes

/**
 * The colours of badges (labels, tags) in the light theme and, where it differs, the dark one.
 */
enum class BadgeColor(val color: String, val darkColor: String = color) {
    /**
     * The second value is the dark theme's colour. An entry that leaves it out uses the light
     * colour in both themes.
     */
    MAIN("#167dff", "#3d8eff"),
    RED("#ef341e", "#fe6d70"),
    GREEN("#4dbb5f", "#5cb86c"),
    ORANGE("#fd7823", "#f08c4a"),
    GRAY("#8f9499", "#7b7f84"),
    MINT("#3cc9a6", "#44b59a"),
    GRASS("#7fbd3e", "#79ad45"),
    TEAL("#1ba6b8", "#2b9fae"),
    SKY("#36a9f5", "#4ba4e0"),
    DARKBLUE("#3d5bd9", "#6077e0"),
    VIOLET("#8a5cf0", "#9a78eb"),
    PLUM("#b14fc7", "#b567c7"),
    RASPBERRY("#d9387d", "#dc5a91"),
    ROSE("#f25d86", "#e8789a"),
    WATERMELON("#f7545a", "#ee6c70"),
}
