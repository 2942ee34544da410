package runtime.stringUtils

/**
 * The word for [count] things: as it is for one, else its English plural ("reply" gives "replies", "box" "boxes").
 */
fun String.pluralize(count: Long): String = when {
    // Only exactly one takes the singular. Zero and negative counts take the plural.
    count == 1L -> this
    // A y after a vowel only gets s: "day" gives "days".
    length > 1 && endsWith("y") && this[length - 2].lowercaseChar() !in "aeiou" -> dropLast(1) + "ies"
    endsWith("s") || endsWith("x") || endsWith("z") || endsWith("ch") || endsWith("sh") -> this + "es"
    else -> this + "s"
}

fun String.pluralize(count: Int): String = pluralize(count.toLong())

@JvmName("pluralizeWord")
fun pluralize(word: String, count: Int): String = word.pluralize(count)
