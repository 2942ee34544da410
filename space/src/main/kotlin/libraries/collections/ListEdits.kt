package libraries.collections

/**
 * A copy of the list with the element at [index] replaced by [value].
 */
fun <T> List<T>.replaceAt(index: Int, value: T): List<T> = toMutableList().also { it[index] = value }

/**
 * A copy of the list without the element at [index].
 */
fun <T> List<T>.deleteAt(index: Int): List<T> = toMutableList().also { it.removeAt(index) }
