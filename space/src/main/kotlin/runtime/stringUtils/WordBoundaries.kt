package runtime.stringUtils

/**
 * The indexes of this text where a word starts or ends: 0, the length, and each index between a
 * letter or digit and another character. "YT-12 x" gives 0, 2, 3, 5, 6, 7.
 */
fun String.wordBoundaryIndexes(): List<Int> {
    // An empty text gives only 0, not both 0 and its length.
    if (isEmpty()) return listOf(0)
    val result = mutableListOf(0)
    for (i in 1 until length) {
        if (this[i - 1].isLetterOrDigit() != this[i].isLetterOrDigit()) result.add(i)
    }
    result.add(length)
    return result
}
