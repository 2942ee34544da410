/*
 * Holds the light-mode palette as a singleton of kotlinx.css colors: text, accents, status colors
 * with accent and background variants, and surface and shadow shades. Members are read directly,
 * for example from DefaultTheme subclasses, and most names match those in CommonDarkTheme.
 */
package platform.common.themes

import kotlinx.css.Color

object CommonTheme {
    // Basics
    val maskColor = Color.White
    val textColor = Color("#0c0c0d")
    val longTextColor = Color("#303132")
    val secondaryTextColor = Color("#8f9499")
    /**
     * Same syntax-markup lookup as the dark palette, but with the flag false.
     */
    val highlightedTextColor = Color(getColor(SyntaxMarkupColor.HIGHLIGHT_BACKGROUND, false))

    val mainColor = Color("#167dff")
    val linkColor = Color("#5579a7")
    val accentColor = Color("#0a64d6")
    val blueHighlightColor = Color("#e8f2ff")

    val errorColor = Color("#ef341e")
    val errorAccentColor = Color("#d11b05")
    val errorBackgroundColor = Color("#ffe4e1")
    val successColor = Color("#4dbb5f")
    val successAccentColor = Color("#28a03c")
    val successBackgroundColor = Color("#e1f1df")
    val warningColor = Color("#fd7823")
    val warningAccentColor = Color("#f76100")
    val warningBackgroundColor = Color("#fff2e3")

    val starredColor = Color("#ffbd00")
    val starredTextColor = Color("#d58000")
    val starredBackgroundColor = Color("#ffeeb9")
    val lockedColor = Color("#7f52ff")

    val bluishBackgroundColor = Color("#f3f9ff")
    /**
     * The 0.8 alpha lets the surface beneath tint the separator slightly.
     */
    val separatorColor = Color("#dde2e8").withAlpha(0.8)

    // Surfaces
    val backgroundColor = Color.White
    val islandBackgroundColor = Color.White
    val contentBackgroundColor = Color.White
    /**
     * The two gray content shades sit between white and the separator tone, #f3f5f7 being lighter
     * than #eff1f4.
     */
    val contentGrayBackgroundColor = Color("#f3f5f7")
    val contentDarkGrayBackgroundColor = Color("#eff1f4")
    /**
     * Both shadows share the base #0c2861 and differ only in alpha: 0.08 for fine and 0.2 for
     * bold.
     */
    val fineShadowColor = Color("#0c2861").withAlpha(0.08)
    val boldShadowColor = Color("#0c2861").withAlpha(0.2)
}
