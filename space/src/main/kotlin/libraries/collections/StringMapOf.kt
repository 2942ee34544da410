package libraries.collections

/**
 * A map of texts, in the order of [pairs]; a value may be null (a parameter without a value).
 */
fun stringMapOf(vararg pairs: Pair<String, String?>): Map<String, String?> = linkedMapOf(*pairs)
