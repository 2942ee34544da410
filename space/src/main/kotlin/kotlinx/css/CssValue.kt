package kotlinx.css

/**
 * A value of a CSS property as it is written in a style sheet.
 */
open class CssValue(val value: String) {
    /**
     * The text is written into the style sheet exactly as given.
     */
    override fun toString(): String = value

    /**
     * Equality is by text alone, so values of different subclasses with the same text are equal.
     */
    override fun equals(other: Any?): Boolean = other is CssValue && other.value == value

    override fun hashCode(): Int = value.hashCode()
}
