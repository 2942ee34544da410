package runtime.x

/**
 * The order in which a list is sorted by a column.
 */
enum class ColumnSortOrder {
    /**
     * ASC puts the smallest values first, DESC the largest.
     */
    ASC,
    DESC
}
