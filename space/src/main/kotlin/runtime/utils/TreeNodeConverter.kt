package runtime.utils

/**
 * Reads a tree of [T]: a node's name and children.
 */
interface TreeNodeConverter<T> {
    /**
     * Nodes are read from outside, so T needs no interface of its own.
     */
    fun name(node: T): String

    fun children(node: T): List<T>
}
