package kotlinx.css

/**
 * A CSS display kind.
 */
class Display(value: String) : CssValue(value) {
    companion object {
        /**
         * The companion holds ready-made values so callers can skip spelling the text.
         */
        val inlineBlock = Display("inline-block")
    }
}
