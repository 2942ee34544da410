package circlet.platform.metrics.product.events

/**
 * A slide of the "what is" banner, reported by its [value].
 */
enum class SlideType(val value: String)
