package libraries.collections

/**
 * A node of a [Trie]: its children by character and the items of the name that ends here.
 */
class TrieNode<T> {
    private val children = HashMap<Char, TrieNode<T>>()

    /**
     * Null, never an empty list, when no name ends here.
     */
    var items: List<T>? = null
        private set

    operator fun get(char: Char): TrieNode<T>? = children[char]

    operator fun set(char: Char, node: TrieNode<T>) {
        children[char] = node
    }

    fun removeChild(char: Char) {
        children.remove(char)
    }

    /** An item already here is not added again. */
    fun addItem(item: T) {
        // A new list is built each time, so a list read earlier never changes.
        if (items?.contains(item) != true) items = (items ?: emptyList()) + item
    }

    fun removeItem(item: T) {
        // Removing the last item leaves null.
        items = items?.minus(item)?.takeIf { it.isNotEmpty() }
    }

    /** No items and no children. */
    fun isEmpty(): Boolean = items.isNullOrEmpty() && children.isEmpty()
}
