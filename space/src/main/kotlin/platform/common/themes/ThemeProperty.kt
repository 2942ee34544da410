package platform.common.themes

import kotlinx.css.CssValue
import kotlinx.css.toCustomProperty

/**
 * A variable of a theme: the CSS custom property [propertyName], which a style sheet reads as [property], and the
 * value ([rawValue]) the theme gives it.
 */
sealed class ThemeProperty(val propertyName: String) {
    /**
     * The value the theme gives the custom property.
     */
    abstract val rawValue: CssValue

    class Color(name: String, value: kotlinx.css.Color) : ThemeProperty(name) {
        override val rawValue: kotlinx.css.Color = value
        /**
         * A reference to the custom property, which a style uses in place of the raw colour.
         */
        val property: kotlinx.css.Color = name.toColorProperty()
    }

    class SimpleString(name: String, value: platform.common.themes.SimpleString) : ThemeProperty(name) {
        override val rawValue: platform.common.themes.SimpleString = value
        /**
         * A reference to the custom property, for use in a style sheet.
         */
        val property: String = name.toCustomProperty()
    }

    class LinearDimension(name: String, value: kotlinx.css.LinearDimension) : ThemeProperty(name) {
        override val rawValue: kotlinx.css.LinearDimension = value
        /**
         * Wraps the reference so that it can stand wherever a length is expected.
         */
        val property: kotlinx.css.LinearDimension = kotlinx.css.LinearDimension(name.toCustomProperty())
    }

    class LineHeight(name: String, value: kotlinx.css.properties.LineHeight) : ThemeProperty(name) {
        override val rawValue: kotlinx.css.properties.LineHeight = value
        val property: kotlinx.css.properties.LineHeight = kotlinx.css.properties.LineHeight(name.toCustomProperty())
    }

    class FontWeight(name: String, value: kotlinx.css.FontWeight) : ThemeProperty(name) {
        override val rawValue: kotlinx.css.FontWeight = value
        val property: kotlinx.css.FontWeight = kotlinx.css.FontWeight(name.toCustomProperty())
    }
}
