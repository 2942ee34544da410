package runtime.reactive

/**
 * A mutable list whose changes can be followed.
 */
class ObservableMutableList<T> private constructor(private val store: MutableList<T>) : ObservableList<T>, MutableList<T> by store {
    constructor() : this(ArrayList())

    override val state: MutableProperty<Int> = mutableProperty(0)

    private fun changed() {
        // Counted after the store has changed, so subscribers see the new contents.
        state.value = state.value + 1
    }

    /**
     * Counted as a change whatever add returns.
     */
    override fun add(element: T): Boolean = store.add(element).also { changed() }

    override fun add(index: Int, element: T) {
        store.add(index, element)
        changed()
    }

    override fun removeAt(index: Int): T = store.removeAt(index).also { changed() }

    /**
     * Only a removal that actually happened counts as a change.
     */
    override fun remove(element: T): Boolean = store.remove(element).also { if (it) changed() }

    override fun set(index: Int, element: T): T = store.set(index, element).also { changed() }

    override fun clear() {
        store.clear()
        changed()
    }
}
