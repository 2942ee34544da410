package kotlinx.css.properties

import kotlinx.css.CssValue
import kotlinx.css.LinearDimension

/**
 * A CSS line height.
 */
class LineHeight(value: String) : CssValue(value)

/**
 * The length's text is reused unchanged, so 20.px.lh is "20px".
 */
val LinearDimension.lh: LineHeight get() = LineHeight(value)
