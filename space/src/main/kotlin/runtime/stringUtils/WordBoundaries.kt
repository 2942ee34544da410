package runtime.stringUtils

/**
 * The indexes where a word may start or end: the start and the end of the text, and every index where a letter or
 * digit meets a character that is neither (or the other way round). Ascending, without repeats.
 */
fun String.wordBoundaryIndexes(): List<Int> {
    val result = ArrayList<Int>()
    result.add(0)
    for (i in 1 until length) {
        if (this[i - 1].isLetterOrDigit() != this[i].isLetterOrDigit()) result.add(i)
    }
    if (length > 0) result.add(length)
    return result
}
