package runtime

/**
 * The value, or true where there is none.
 */
fun Boolean?.orTrue(): Boolean = this ?: true
