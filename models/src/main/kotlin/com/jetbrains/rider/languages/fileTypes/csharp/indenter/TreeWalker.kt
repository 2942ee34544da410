package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * A position in a syntax tree that the indenter walks: a node with its type, text and offsets, and
 * the ways to its parent, children and siblings. Walkers are equal when they stand on the same node.
 */
abstract class TreeWalker<T : Any>(val node: T) {
    abstract val type: Any?
    abstract val text: CharSequence
    abstract val startOffset: Long
    abstract val endOffset: Long

    /**
     * Counted in offset units, and zero for a node with no text.
     */
    val length: Long get() = endOffset - startOffset

    abstract fun parent(): TreeWalker<T>?
    abstract fun firstChild(): TreeWalker<T>?
    abstract fun lastChild(): TreeWalker<T>?
    abstract fun prevSibling(): TreeWalker<T>?
    abstract fun nextSibling(): TreeWalker<T>?

    override fun equals(other: Any?): Boolean = other is TreeWalker<*> && other.node == node

    /**
     * Hashes the node because equals compares nodes, so two walkers on one node are one key in a
     * set or map.
     */
    override fun hashCode(): Int = node.hashCode()

    override fun toString(): String = "$type(${startOffset}-${endOffset})"
}

/** A walker over any kind of node. */
typealias AnyTreeWalker = TreeWalker<*>
