/*
 * A prefix tree that stores items at the node reached by a name's characters, with names
 * lowercased when ignoreCase is set. Subclasses add items with putName, remove them with
 * removeName and look them up with resolveName. searchMaxPrefix walks a text to find the longest
 * stored prefix that has items.
 */
package libraries.collections

abstract class Trie<T>(val ignoreCase: Boolean) {
    // Trie structure
    protected val root = TrieNode<T>()

    protected fun putName(name: String, item: T) {
        var cur = root
        for (char in name.key()) {
            // Creates any missing child node along the way.
            cur = cur[char] ?: TrieNode<T>().also { cur[char] = it }
        }
        cur.addItem(item)
    }

    protected fun removeName(name: String, item: T): Boolean {
        // Holds each parent and the character leading to its child, so empty nodes can be pruned
        // from the bottom up.
        val path = mutableListOf<Pair<TrieNode<T>, Char>>()
        var cur = root
        for (char in name.key()) {
            path.add(cur to char)
            // Returns false if the name's full path does not exist.
            cur = cur[char] ?: return false
        }

        cur.removeItem(item)
        // we can safely remove non-terminal nodes (which generally have no
        // item list) that are empty (leaf nodes)
        for (pathIx in path.size - 1 downTo 0) {
            if (!cur.isEmpty()) break
            val (parent, char) = path[pathIx]
            parent.removeChild(char)
            cur = parent
        }
        return true
    }

    protected fun resolveName(name: String): List<T> {
        var cur = root
        for (char in name.key()) {
            cur = cur[char] ?: return emptyList()
        }
        return cur.items ?: emptyList()
    }

    data class SearchPrefixResult<T>(val stoppedAtIx: Int, val result: Pair<IntRange, List<T>>?) {
    }

    /** Search trie to resolve the maximum prefix match */
    fun searchMaxPrefix(text: String, startIx: Int = 0, breakAt: (Char) -> Boolean = { false }): SearchPrefixResult<T> {
        // A start at or past the end returns startIx with no match.
        if (startIx >= text.length) return SearchPrefixResult(startIx, null)
        var lastMatch: Pair<IntRange, List<T>>? = null
        var lastCharIx = startIx
        var cur = root
        while (lastCharIx < text.length) {
            val char = text[lastCharIx]
            if (breakAt(char)) break

            // Lowercases each character so it matches the keys built by key().
            val key = if (ignoreCase) char.lowercaseChar() else char
            cur = cur[key] ?: break
            // The range is inclusive. With "ab" and "abcd" stored, the text "abcx" gives 0..1, and
            // stoppedAtIx is 3.
            cur.items?.let { items -> if (items.isNotEmpty()) lastMatch = IntRange(startIx, lastCharIx) to items }
            lastCharIx++
        }
        return SearchPrefixResult(lastCharIx, lastMatch)
    }

    protected fun String.key() = if (ignoreCase) lowercase() else this
}
