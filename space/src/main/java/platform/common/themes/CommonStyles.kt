/*
 * Shared CSS sizes built with kotlinx.css: corner radii, and a font scale that pairs each font
 * size with a line height.
 */
package platform.common.themes

import kotlinx.css.pct
import kotlinx.css.px
import kotlinx.css.properties.lh

object CommonStyles {
    val borderRadiusSmall = 2.px
    val borderRadiusDefault = 4.px
    val borderRadiusOuter = 6.px
    val borderRadiusLarge = 8.px
    /**
     * A 50% radius turns a square element into a circle.
     */
    val borderRadiusRound = 50.pct

    object Fonts {
        val baseFontSize = 15.px
        val smallFontSize = 14.px
        val smallerFontSize = 13.px
        val smallestFontSize = 12.px
        val tinyFontSize = 9.px

        /**
         * Each line height is also kept as a plain Int next to its lh value, so code that needs
         * raw pixels (22 for the base size) can compute with it.
         */
        const val baseLineHeightPx = 22
        val baseLineHeight = baseLineHeightPx.px.lh
        const val smallLineHeightPx = 20
        val smallLineHeight = smallLineHeightPx.px.lh
        const val smallerLineHeightPx = 18
        val smallerLineHeight = smallerLineHeightPx.px.lh
        const val smallestLineHeightPx = 16
        val smallestLineHeight = smallestLineHeightPx.px.lh
    }
}
