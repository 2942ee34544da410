package platform.common.themes

/**
 * The colour of a syntax markup in the light or the dark theme.
 */
fun getColor(color: SyntaxMarkupColor, darkMode: Boolean): String = if (darkMode) color.darkColor else color.color

/**
 * The colour of a diff's line kind in the light or the dark theme.
 */
fun getColor(color: DiffColor, darkMode: Boolean): String = color.getColor(darkMode)
