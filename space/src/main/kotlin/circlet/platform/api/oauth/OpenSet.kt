package circlet.platform.api.oauth

/**
 * A set that may be empty, hold given values, or hold all values.
 */
sealed class OpenSet<out T> {
    object None : OpenSet<Nothing>()

    data class Specific<T>(val values: Set<T>) : OpenSet<T>()

    object All : OpenSet<Nothing>()
}

/**
 * An empty set becomes None, so a Specific made here always holds at least one value.
 */
fun <T> Set<T>.toOpenSet(): OpenSet<T> = if (isEmpty()) OpenSet.None else OpenSet.Specific(this)

operator fun <T> OpenSet<T>.contains(value: T): Boolean = when (this) {
    OpenSet.None -> false
    OpenSet.All -> true
    is OpenSet.Specific -> value in values
}
