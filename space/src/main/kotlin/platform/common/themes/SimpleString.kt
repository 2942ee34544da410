package platform.common.themes

import kotlinx.css.CssValue

/**
 * A CSS value that a theme gives as it is written (a font stack, a gradient).
 */
class SimpleString(value: String) : CssValue(value)
