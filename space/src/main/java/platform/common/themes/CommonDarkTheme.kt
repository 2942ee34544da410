/*
 * Holds the dark-mode palette as a singleton of kotlinx.css colors, built on first access. The app
 * themes read members such as mainColor and backgroundColor from it to fill their ThemeProperty
 * values. Most member names match CommonTheme's light palette.
 */
package platform.common.themes

import kotlinx.css.Color
import kotlinx.css.blackAlpha
import kotlinx.css.whiteAlpha

object CommonDarkTheme {
    // Basics
    val maskColor = Color.Black
    val textColor = whiteAlpha(0.8)
    val longTextColor = Color("#c6c8ca")
    val secondaryTextColor = whiteAlpha(0.65)
    /**
     * Comes from the shared syntax-markup lookup with the flag true, where CommonTheme passes
     * false.
     */
    val highlightedTextColor = Color(getColor(SyntaxMarkupColor.HIGHLIGHT_BACKGROUND, true))

    val mainColor = whiteAlpha(0.8)
    val linkColor = Color("#76b3ff")
    val accentColor = Color("#a9cfff")

    val errorColor = Color("#fe6d70")
    val errorAccentColor = Color("#ff5054")
    val errorBackgroundColor = Color("#430c0c")
    val successColor = Color("#54b576")
    val successAccentColor = Color("#2eab59")
    val successBackgroundColor = Color("#173d24")
    val warningColor = Color("#ff9466")
    val warningAccentColor = Color("#ff7c44")
    val warningBackgroundColor = Color("#502715")

    val starredBackgroundColor = Color("#ffeeb9").withAlpha(0.1)

    // Surfaces
    val backgroundColor = Color("#18191b")
    val islandBackgroundColor = Color("#202021")
    /**
     * Page, content and both gray content surfaces all use #18191b here, so surfaces that differ
     * in the light palette look alike in dark mode.
     */
    val contentBackgroundColor = Color("#18191b")
    val contentGrayBackgroundColor = Color("#18191b")
    val contentDarkGrayBackgroundColor = Color("#18191b")
    val fineShadowColor = blackAlpha(0.5)
    val boldShadowColor = blackAlpha(0.5)
}
