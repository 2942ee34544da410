package runtime.stringUtils

/**
 * The words of an identifier: a word ends before an upper-case letter that follows a lower-case one and at each of
 * the [punctuation] characters (which are dropped), e.g. "janeDoe-smith" gives "jane", "Doe", "smith".
 */
fun String.splitByCamelHumpsAndPunctuation(vararg punctuation: Char): List<String> {
    val words = mutableListOf<String>()
    val word = StringBuilder()
    for ((i, c) in withIndex()) {
        if (c in punctuation) {
            // A run of punctuation adds no empty words.
            if (word.isNotEmpty()) words += word.toString()
            word.clear()
            continue
        }
        // A split needs a lower-case letter just before, so "URLValue" stays one word while "aB"
        // gives "a" and "B".
        if (c.isUpperCase() && i > 0 && this[i - 1].isLowerCase() && word.isNotEmpty()) {
            words += word.toString()
            word.clear()
        }
        word.append(c)
    }
    if (word.isNotEmpty()) words += word.toString()
    return words
}
