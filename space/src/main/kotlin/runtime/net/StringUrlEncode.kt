package runtime.net

/**
 * [urlEncode] called on the string.
 */
fun String.urlEncode(): String = urlEncode(this)
