package runtime.utils

/**
 * A node of a tree that can be printed: its name and children.
 */
interface PrintableTreeNode {
    /**
     * The text printed for this node.
     */
    fun name(): String

    fun children(): List<PrintableTreeNode>
}
