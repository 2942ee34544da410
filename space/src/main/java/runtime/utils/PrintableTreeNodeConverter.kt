/*
 * Adapts PrintableTreeNode to TreeNodeConverter by asking each node for its own name and children.
 */
package runtime.utils

/**
 * See [PrintableTreeNode]
 */
class PrintableTreeNodeConverter internal constructor() : TreeNodeConverter<PrintableTreeNode> {
    override fun name(node: PrintableTreeNode): String {
        return node.name()
    }

    override fun children(node: PrintableTreeNode): List<PrintableTreeNode> {
        return node.children()
    }
}
