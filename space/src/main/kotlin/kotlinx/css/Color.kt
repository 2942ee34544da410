package kotlinx.css

import kotlin.math.roundToInt

/**
 * A CSS colour: a `#rrggbb` value, an `rgba(...)` value, a name or a reference to a custom property.
 */
class Color(value: String) : CssValue(value) {
    /**
     * The colour with the given opacity (0 to 1); a colour that is not given as its channels stays as it is.
     */
    fun withAlpha(alpha: Double): Color {
        // Example: white.withAlpha(0.5) gives "rgba(255, 255, 255, 0.5)", and withAlpha(1.0)
        // writes the alpha as "1".
        val (r, g, b) = rgba() ?: return this
        return Color("rgba(${r.roundToInt()}, ${g.roundToInt()}, ${b.roundToInt()}, ${alpha.format()})")
    }

    /**
     * This colour drawn over [backgroundColor]: the opaque colour that shows.
     */
    fun blend(backgroundColor: Color): Color {
        // Only this colour's opacity weighs the mix. Example: rgba(255, 255, 255, 0.5) over black
        // gives rgb(128, 128, 128), since 127.5 rounds up.
        val fg = rgba() ?: return this
        val bg = backgroundColor.rgba() ?: return this
        val a = fg[3]
        val channels = (0..2).map { (fg[it] * a + bg[it] * (1 - a)).roundToInt() }
        return Color("rgb(${channels.joinToString(", ")})")
    }

    /** The red, green, blue channels (0-255) and the opacity (0-1), or null for a name or a reference. */
    private fun rgba(): List<Double>? {
        val v = value.trim()
        return when {
            // "#rrggbb": two hex digits per channel, opaque.
            v.startsWith("#") && v.length == 7 -> (0..2).map { v.substring(1 + 2 * it, 3 + 2 * it).toInt(16).toDouble() } + 1.0
            // Short form: each digit is doubled, so "#abc" reads as "#aabbcc".
            v.startsWith("#") && v.length == 4 -> (0..2).map { "${v[1 + it]}${v[1 + it]}".toInt(16).toDouble() } + 1.0
            // Both "rgb(...)" and "rgba(...)" land here; three channels get an opacity of 1.
            v.startsWith("rgb") -> v.substringAfter('(').substringBefore(')').split(',').map { it.trim().toDouble() }
                .let { if (it.size == 3) it + 1.0 else it }
            v == "transparent" -> listOf(0.0, 0.0, 0.0, 0.0)
            v == "white" -> listOf(255.0, 255.0, 255.0, 1.0)
            v == "black" -> listOf(0.0, 0.0, 0.0, 1.0)
            else -> null
        }
    }

    /**
     * Whole numbers are written without ".0", so 1.0 becomes "1".
     */
    private fun Double.format(): String = if (this == Math.rint(this)) toInt().toString() else toString()

    companion object {
        val inherit = Color("inherit")
        val white = Color("white")
        // White and white would both compile to getWhite; the JVM name keeps them apart.
        @get:JvmName("getWhiteColor")
        val White: Color get() = white
        val black = Color("black")
        @get:JvmName("getBlackColor")
        val Black: Color get() = black
        val transparent = Color("transparent")
        @get:JvmName("getTransparentColor")
        val Transparent: Color get() = transparent
    }
}

fun whiteAlpha(alpha: Double): Color = Color.white.withAlpha(alpha)

fun blackAlpha(alpha: Double): Color = Color.black.withAlpha(alpha)

/**
 * A reference to the custom property of this name: `var(--name)`.
 */
fun String.toCustomProperty(): String = "var(--$this)"
