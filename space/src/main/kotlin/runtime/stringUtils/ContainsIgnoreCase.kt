package runtime.stringUtils

/**
 * Whether one of the strings equals [value], letter case aside.
 */
fun Iterable<String>.containsIgnoreCase(value: String): Boolean = any { it.equals(value, ignoreCase = true) }
