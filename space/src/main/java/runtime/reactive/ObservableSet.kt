package runtime.reactive

interface ObservableSet<T> : Set<T> {
    val change: Source<Change<T>>

    /**
     * Each change carries the added or removed element.
     */
    sealed class Change<T> {
        class Add<T>(val newValue: T) : Change<T>()
        class Remove<T>(val oldValue: T) : Change<T>()
    }

    companion object {
        fun <T> mutable(initial: Set<T> = setOf()) = ObservableMutableSet(initial)
    }
}
