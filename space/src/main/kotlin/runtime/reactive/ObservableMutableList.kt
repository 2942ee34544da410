/*
 * Wraps an ArrayList so that every change bumps a counter property, and observers follow the list
 * by subscribing to that counter instead of to the elements. Reads are delegated straight to the
 * store. Each mutating method is overridden to change the store first and then bump the counter.
 * Iterators and sublists come from a private view that writes back through those same overrides.
 */
package runtime.reactive

/**
 * A mutable list whose changes can be followed.
 */
class ObservableMutableList<T> private constructor(private val store: MutableList<T>) : ObservableList<T>, MutableList<T> by store {
    constructor() : this(ArrayList())

    /**
     * Starts at 0 and grows by one per counted change, so it tells how many changes happened, not
     * which ones; adding five elements in one addAll moves it from 0 to 1.
     */
    override val state: MutableProperty<Int> = mutableProperty(0)

    private fun changed() {
        state.value = state.value + 1
    }

    override fun add(element: T): Boolean = store.add(element).also { changed() }

    override fun add(index: Int, element: T) {
        store.add(index, element)
        changed()
    }

    override fun removeAt(index: Int): T = store.removeAt(index).also { changed() }

    /**
     * remove and each bulk method below bump only when the store reports a change. add, set,
     * removeAt and clear always bump, and clear does so even on an empty list.
     */
    override fun remove(element: T): Boolean = store.remove(element).also { if (it) changed() }

    override fun set(index: Int, element: T): T = store.set(index, element).also { changed() }

    override fun clear() {
        store.clear()
        changed()
    }

    override fun addAll(elements: Collection<T>): Boolean = store.addAll(elements).also { if (it) changed() }

    override fun addAll(index: Int, elements: Collection<T>): Boolean = store.addAll(index, elements).also { if (it) changed() }

    override fun removeAll(elements: Collection<T>): Boolean = store.removeAll(elements).also { if (it) changed() }

    override fun retainAll(elements: Collection<T>): Boolean = store.retainAll(elements).also { if (it) changed() }

    /**
     * The list as iterators and sublists see it: their changes go through this list's own, so they are counted too.
     */
    private val view = object : AbstractMutableList<T>() {
        override val size: Int get() = store.size
        override fun get(index: Int): T = store[index]
        override fun set(index: Int, element: T): T = this@ObservableMutableList.set(index, element)
        override fun add(index: Int, element: T) = this@ObservableMutableList.add(index, element)
        override fun removeAt(index: Int): T = this@ObservableMutableList.removeAt(index)
    }

    override fun iterator(): MutableIterator<T> = view.iterator()

    override fun listIterator(): MutableListIterator<T> = view.listIterator()

    override fun listIterator(index: Int): MutableListIterator<T> = view.listIterator(index)

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> = view.subList(fromIndex, toIndex)
}
