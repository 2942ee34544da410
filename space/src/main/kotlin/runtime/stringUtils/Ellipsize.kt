package runtime.stringUtils

/**
 * The string cut to at most [maxLength] characters, its last one an ellipsis where it was cut.
 */
fun String.ellipsize(maxLength: Int): String = if (length <= maxLength) this else take(maxLength - 1) + "…"

/**
 * The string with an ellipsis after it, for text already cut short.
 */
fun String.ellipsize(): String = this + "…"
