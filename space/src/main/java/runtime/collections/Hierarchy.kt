/*
 * Keeps a forest of items in which each item's key comes from index and its parent's key from
 * parentF. Items holds one value per key, and children files each value under its parent key.
 * Items whose parent key is null are the roots. Navigation upward goes through items, so an item
 * whose parent key is not stored has no parent. Navigation downward goes through children.
 */
package runtime.collections

import libraries.collections.generateSequenceFlatMap
import libraries.collections.linkedMultiMap

class Hierarchy<TKey, T>(private val index: (T) -> TKey, private val parentF: (T) -> TKey) {
    private val items = mutableMapOf<TKey, T>()
    private val children = linkedMultiMap<TKey?, T>()

    val values: List<T> get() = items.values.toList()

    /**
     * Re-putting a value with the same key replaces it in items and moves it from its old parent's
     * children to the end of its new parent's.
     */
    fun put(value: T) {
        val id = index(value)
        // put returns the replaced value, if any, which is then unlinked from the parent it was
        // filed under.
        items.put(id, value)?.let { children.removeValue(parentF(it), it) }

        val par = parentF(value)
        children.put(par, value)
    }

    fun putAll(values: Iterable<T>){
        values.forEach { put(it) }
    }

    fun remove(id: TKey){
        val o = items[id]!!
        val par = parentF(o)

        val ch = children[id]

        items.remove(id)
        TODO("impl")
    }

    fun parent(value: T): T? {
        val par = parentF(value)
        return items[par]
    }

    fun parents(value: T): Sequence<T> {

        // The sequence starts with value itself and stops when a parent key is missing from items;
        // for C under B under root A it yields C, B, A.
        return generateSequence(value) { parent(it) }
    }

    fun path(value: T): List<T> {
        // The list is reversed so the root comes first: A, B, C for the example above.
        return generateSequence(value) { parent(it) }.toList().reversed()
    }

    fun item(id: TKey): T? {
        return items[id]
    }

    /**
     * A null value stands for the virtual top level, so its children are the roots.
     */
    fun children(value: T?): List<T> {
        return if (value != null) {
            children[index(value)].toList()
        } else {
            roots()
        }
    }

    fun roots(): List<T> {
        return children[null].toList()
    }

    fun subTree(value: T): List<T> {
        return generateSequenceFlatMap(value) { children(it) }
    }

    /**
     * Pre-order walk: each node is visited before its children, starting from every root in turn.
     */
    fun dfs(visitor: (T) -> Unit) {
        roots().forEach { dfs(it, visitor) }
    }

    private fun dfs(parent: T, visitor: (T) -> Unit) {
        visitor(parent)
        children(parent).forEach {
            dfs(it, visitor)
        }
    }
}
