package libraries.collections

/**
 * Last in, first out.
 */
class Stack<T> {
    private val items = ArrayList<T>()

    val size: Int
        get() = items.size

    fun push(item: T) {
        items.add(item)
    }

    /**
     * Throws IndexOutOfBoundsException on an empty stack.
     */
    fun pop(): T = items.removeAt(items.lastIndex)

    fun clear() {
        items.clear()
    }
}
