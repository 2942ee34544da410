package com.jetbrains.rd.ui.bindable.views.listControl

import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeSelection
import com.jetbrains.rd.ui.bedsl.extensions.contentToString
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTree
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeExpansionListener
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeCellRenderer
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreePath
import javax.swing.tree.TreeSelectionModel

/**
 * The view of a table or tree model: a tree of its lines under a hidden root (a flat list without handles when
 * the configuration shows it as a list), each line drawn as the text of its column controls. The tree follows
 * the lines, their expansion and selection for the lifetime; the lines' selection and expansion follow the user.
 */
class BeTreeOrTable(val viewModel: BeTreeGrid, lifetime: Lifetime) {
    private val showAsList = viewModel.configuration.showAsList
    private val treeModel = DefaultTreeModel(DefaultMutableTreeNode(viewModel.fakeRoot))
    val tree: BeTree = BeTree(lifetime, treeModel, showAsList, viewModel)
    val component: JComponent

    /** Set while the tree is changed from the model, so the change is not sent back. */
    private var updatingFromModel = false

    init {
        tree.isRootVisible = false
        tree.showsRootHandles = !showAsList
        tree.cellRenderer = LineRenderer()
        tree.selectionModel.selectionMode = if (viewModel.configuration.selection == BeTreeSelection.Multi)
            TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION else TreeSelectionModel.SINGLE_TREE_SELECTION
        tree.setChildIndent(viewModel.configuration.childOffsetSize)

        val root = treeModel.root as DefaultMutableTreeNode
        bindChildren(lifetime, root)
        tree.expandPath(TreePath(root.path))

        tree.addTreeSelectionListener { e ->
            if (!updatingFromModel) {
                for (i in e.paths.indices) (e.paths[i].lastPathComponent as DefaultMutableTreeNode).line.isSelected.set(e.isAddedPath(i))
            }
        }
        tree.addTreeExpansionListener(object : TreeExpansionListener {
            override fun treeExpanded(event: TreeExpansionEvent) = sendExpanded(event, true)
            override fun treeCollapsed(event: TreeExpansionEvent) = sendExpanded(event, false)
        })
        viewModel.configuration.backendContextMenu?.let { tree.addBackendContextMenu(lifetime, it.backendMenuGroupId) }

        component = BeTreeOrTableClosure(tree, showAsList, tree, this, BorderLayout())
        component.add(JScrollPane(tree), BorderLayout.CENTER)
    }

    private fun sendExpanded(event: TreeExpansionEvent, isExpanded: Boolean) {
        val node = event.path.lastPathComponent as DefaultMutableTreeNode
        if (!updatingFromModel && !node.isRoot) node.line.isExpanded.set(isExpanded)
    }

    private fun fromModel(action: () -> Unit) {
        updatingFromModel = true
        try {
            action()
        } finally {
            updatingFromModel = false
        }
    }

    private fun bindChildren(lifetime: Lifetime, parent: DefaultMutableTreeNode) {
        parent.line.children.view(lifetime) { lineLifetime, index, line ->
            val node = DefaultMutableTreeNode(line)
            fromModel { treeModel.insertNodeInto(node, parent, index) }
            bindChildren(lineLifetime, node)
            val path = TreePath(node.path)
            line.isExpanded.advise(lineLifetime) { expanded ->
                fromModel { if (expanded) tree.expandPath(path) else tree.collapsePath(path) }
            }
            line.isSelected.advise(lineLifetime) { selected ->
                fromModel { if (selected) tree.addSelectionPath(path) else tree.removeSelectionPath(path) }
            }
            lineLifetime.onTermination { fromModel { treeModel.removeNodeFromParent(node) } }
        }
    }

    private class LineRenderer : DefaultTreeCellRenderer() {
        override fun getTreeCellRendererComponent(tree: JTree?, value: Any?, selected: Boolean, expanded: Boolean,
                                                  leaf: Boolean, row: Int, hasFocus: Boolean): Component {
            val text = (value as? DefaultMutableTreeNode)?.line?.columnElements?.joinToString("  ") { it.contentToString() }
            return super.getTreeCellRendererComponent(tree, text, selected, expanded, leaf, row, hasFocus)
        }
    }
}

/**
 * Renders a table or tree model as [BeTreeOrTable].
 */
class TreeGridViewControl : ViewBinder<BeTreeGrid> {
    override fun bind(viewModel: BeTreeGrid, lifetime: Lifetime): JComponent = BeTreeOrTable(viewModel, lifetime).component
}
