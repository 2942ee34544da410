package runtime.x

/**
 * How a list is sorted: by the column (field) [sortBy], in the [order].
 */
data class SortModel(
    val sortBy: String,
    val order: ColumnSortOrder
)
