package runtime.code

import kotlinx.css.Color
import kotlinx.css.Display
import kotlinx.css.FontStyle
import kotlinx.css.FontWeight

/**
 * How a marker of code is shown: the CSS values it sets, none where it keeps the text's own.
 */
data class MarkerStyle(
    val display: Display? = null,
    val color: Color? = null,
    val backgroundColor: BackgroundColor? = null,
    val fontStyle: FontStyle? = null,
    val fontWeight: FontWeight? = null
) {
    /**
     * A marker's background colour, for the light or the dark theme.
     */
    data class BackgroundColor(val color: Color, val darkThemeEnabled: Boolean)
}
