package circlet.persistence

/**
 * A block of a persisted sorted list: its greatest row ([max]), id and row count, and its [rows] once read (null
 * where only the block's meta is known).
 */
data class PersistedSortedListBlock<T>(
    val max: T,
    val id: String,
    val size: Int,
    val rows: List<T>?
)
