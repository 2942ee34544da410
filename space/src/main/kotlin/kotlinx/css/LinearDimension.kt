package kotlinx.css

/**
 * A CSS length: a number with its unit, or a reference to a custom property.
 */
class LinearDimension(value: String) : CssValue(value) {
    companion object {
        val auto: LinearDimension = LinearDimension("auto")
    }
}

/**
 * The number is written as Kotlin prints it: 12.px is "12px", but 12.0.px is "12.0px".
 */
val Number.px: LinearDimension get() = LinearDimension("${this}px")
val Number.pct: LinearDimension get() = LinearDimension("${this}%")
val Number.vh: LinearDimension get() = LinearDimension("${this}vh")
