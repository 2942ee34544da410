package kotlinx.css

/**
 * A CSS font weight.
 */
class FontWeight(value: String) : CssValue(value) {
    companion object {
        val normal = FontWeight("normal")
        /**
         * Numeric weights are kept as text, so "300" is written as is.
         */
        val w300 = FontWeight("300")
        val bold = FontWeight("bold")
        val bolder = FontWeight("bolder")
    }
}
