/*
 * A read-only two-level map from row to column to value that forwards every Map call to the
 * wrapped map and adds a two-key lookup.
 */
package libraries.collections

class Table<R, C, V>(private val map: Map<R, Map<C, V>>): Map<R, Map<C, V>> by map  {
    companion object {
        private val EMPTY = Table<Any?, Any?, Any?>(emptyMap<Any?, Map<Any?, Any?>>())
        @Suppress("UNCHECKED_CAST")
        fun <R, C, V> empty() = EMPTY as Table<R, C, V>
    }

    /**
     * The combined map comes from deepPlus.
     */
    operator fun plus(other: Table<R, C, V>): Table<R, C, V> = Table(deepPlus(this, other))

    /**
     * Returns null if the row or the column is absent.
     */
    operator fun get(row: R, column: C): V? = get(row)?.get(column)
}
