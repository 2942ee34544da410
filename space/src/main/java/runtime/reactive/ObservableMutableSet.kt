/*
 * Keeps a mutable set whose successful mutations, including removal through its iterator, first
 * update the private storage and then fire one Add or Remove change per affected element on the
 * change signal. Reads go straight to storage, so observers already see the new contents when a
 * change arrives.
 */
package runtime.reactive

class ObservableMutableSet<T>(initial: Set<T>) : ObservableSet<T>, MutableSet<T> {
    /**
     * Filled from initial without firing changes, so subscribers hear only about later mutations.
     */
    private val storage = mutableSetOf<T>().also { it.addAll(initial) }
    override val change = Signal.create<ObservableSet.Change<T>>()

    override fun add(element: T): Boolean {
        val res = storage.add(element)

        if (res) {
            change.fire(ObservableSet.Change.Add(element))
        }

        return res
    }

    override fun remove(element: T): Boolean {
        val res = storage.remove(element)

        if (res) {
            change.fire(ObservableSet.Change.Remove(element))
        }

        return res
    }

    override fun addAll(elements: Collection<T>): Boolean {
        // Changes are collected while inserting and fired only after every element is stored;
        // being a hash set, their firing order need not follow the order of elements.
        val changes = hashSetOf<ObservableSet.Change<T>>()

        elements.forEach {
            val res = storage.add(it)
            if (res) {
                changes.add(ObservableSet.Change.Add(it))
            }
        }

        changes.forEach {
            change.fire(it)
        }

        // True when at least one element was new, e.g. adding [1, 2] to {1} fires only Add(2) and
        // returns true.
        return changes.isNotEmpty()
    }

    override fun clear() {
        // Removals are captured before clearing because storage is empty afterwards; each one is
        // fired once the set is already empty.
        val changes = storage.map { ObservableSet.Change.Remove(it) }
        storage.clear()
        changes.forEach {
            change.fire(it)
        }
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        return filterElementsInplace(elements) { element, elementsSet -> elementsSet.contains(element) }
    }

    // Removes every stored element matching the predicate and fires a Remove change for each of them
    private inline fun filterElementsInplace(elements: Collection<T>, predicate: (T, Set<T>) -> Boolean): Boolean {
        val elementsSet = elements.toSet()
        // Matches go into a separate list first so storage is not modified while it is being
        // iterated.
        val removed = storage.filter { predicate(it, elementsSet) }
        val changes = removed.map {
            storage.remove(it)
            ObservableSet.Change.Remove(it)
        }.toSet()

        changes.forEach {
            change.fire(it)
        }

        return changes.isNotEmpty()
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        // The negated predicate drops elements absent from the argument, e.g. retaining [2] in {1,
        // 2, 3} fires Remove(1) and Remove(3).
        return filterElementsInplace(elements) { element, elementsSet -> !elementsSet.contains(element) }
    }

    override val size: Int
        get() = storage.size

    override fun contains(element: T): Boolean = storage.contains(element)
    override fun containsAll(elements: Collection<T>): Boolean = storage.containsAll(elements)
    override fun isEmpty(): Boolean = storage.isEmpty()

    private inner class MyIterator(val baseIterator: MutableIterator<T>) : MutableIterator<T> {
        // Remembers the element last returned by next() so remove() can report which one left.
        private var item: T? = null

        override fun hasNext(): Boolean = baseIterator.hasNext()

        override fun next(): T {
            val next = baseIterator.next()
            item = next
            return next
        }

        override fun remove() {
            baseIterator.remove()
            change.fire(ObservableSet.Change.Remove(item!!))
        }
    }

    override fun iterator(): MutableIterator<T> {
        return MyIterator(storage.iterator())
    }
}
