package kotlinx.css

/**
 * A CSS font style.
 */
class FontStyle(value: String) : CssValue(value) {
    companion object {
        /**
         * The companion holds ready-made values so callers can skip spelling the text.
         */
        val italic = FontStyle("italic")
    }
}
