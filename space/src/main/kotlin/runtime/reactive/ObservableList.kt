package runtime.reactive

/**
 * A list whose changes can be followed.
 */
interface ObservableList<T> : List<T> {
    /**
     * Counts the changes.
     */
    val state: Property<Int>

    companion object {
        // Starts empty, with its change count at zero.
        fun <T> mutable(): ObservableMutableList<T> = ObservableMutableList()
    }
}
