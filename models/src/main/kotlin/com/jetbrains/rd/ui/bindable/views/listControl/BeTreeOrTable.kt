package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.treeStructure.Tree
import com.intellij.ui.treeStructure.treetable.ListTreeTableModelOnColumns
import com.jetbrains.ide.model.uiautomation.BeChangeOwnerSize
import com.jetbrains.ide.model.uiautomation.BeSpeedSearch
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeSelection
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlagOnItem
import com.jetbrains.rd.ui.bedsl.extensions.contentToString
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdCellEditor
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTree
import javax.swing.ListSelectionModel
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeCellRenderer
import javax.swing.tree.TreePath
import javax.swing.tree.TreeSelectionModel

/**
 * The view of a table or tree model: a tree of its lines under a hidden root (a flat list without handles when
 * the configuration shows it as a list), each line drawn as the text of its column controls; with a header or more
 * than one column a tree table ([BeTreeTable]) of them, a column for each column definition (sized to its cells by
 * [BeTreeGridSizeAdjuster] when it shows a number of rows or sizes its owner). The tree follows
 * the lines, their expansion and selection for the lifetime; the lines' selection and expansion follow the user,
 * and the configuration's speed search, filtering, double click, mouse and keyboard behaviors are installed.
 */
class BeTreeOrTable(val viewModel: BeTreeGrid, lifetime: Lifetime) {
    private val configuration = viewModel.configuration
    private val showAsList = configuration.showAsList
    /**
     * The root holds the model's fake root, whose children become the top-level lines.
     */
    private val treeModel = ListTreeTableModelOnColumns(DefaultMutableTreeNode(viewModel.fakeRoot), BeTreeTable.columns(viewModel))
    /** The tree table, when the grid shows a header or more than one column. */
    val table: BeTreeTable? =
        if (configuration.hasHeader || configuration.columnDefinitions.size > 1) BeTreeTable(treeModel, viewModel) else null
    /**
     * With a table, the tree is the table's own tree, built on the same treeModel.
     */
    val tree: Tree = table?.tree ?: BeTree(lifetime, treeModel, showAsList, viewModel)
    /** The component that shows the lines: the table, else the tree. */
    val view: JComponent = table ?: tree
    val component: JComponent

    /** Set for a node while it is changed from the model, so the change is not sent back. */
    private val updateFromUi = UpdateFlagOnItem<DefaultMutableTreeNode>()

    init {
        tree.isRootVisible = false
        tree.showsRootHandles = !showAsList
        // In a table, the other columns draw their own cells, so the tree's renderer draws only
        // the first one.
        tree.cellRenderer = LineRenderer(table != null)
        // A table gets its editors from BeTreeTable, so only a bare tree needs one here.
        if (table == null) {
            // A tree edits the control of a line's first column in place, where that control can be edited.
            tree.cellEditor = RdCellEditor(tree, configuration.columnDefinitions.map { it.alignment })
            tree.isEditable = true
        }
        val multi = configuration.selection == BeTreeSelection.Multi
        tree.selectionModel.selectionMode = if (multi) TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION else TreeSelectionModel.SINGLE_TREE_SELECTION
        // The table's selection mode matches the tree's, so both allow the same selections.
        table?.selectionModel?.selectionMode = if (multi) ListSelectionModel.MULTIPLE_INTERVAL_SELECTION else ListSelectionModel.SINGLE_SELECTION
        tree.setChildIndent(configuration.childOffsetSize)

        val root = treeModel.root as DefaultMutableTreeNode
        // Lines are bound before the root is expanded. A collapsed hidden root would show no lines
        // at all.
        bindChildren(lifetime, root)
        tree.expandPath(TreePath(root.path))

        // These listeners are added after the first binding, so the lines' starting expansion and
        // selection are not sent back to the model.
        tree.addTreeWillExpandListener(sendExpandToModel(updateFromUi, logger))
        tree.addTreeSelectionListener(sendSelectionToModel(updateFromUi, logger))
        if (configuration.autoScroll.valueOrNull != null) tree.addTreeSelectionListener(autoScrollToSelection(tree))
        if (configuration.autoScrollToEnd) treeModel.addTreeModelListener(autoScrollToEnd(tree))
        configuration.backendContextMenu?.let { view.addBackendContextMenu(lifetime, it.backendMenuGroupId) }

        view.addKeyListener(toggleCheckboxOnSpaceBar())
        navigateOnDoubleClick(configuration.doubleClickBehavior).installOn(view)
        view.addMouseListener(sendMouseClickToModel(viewModel))
        view.addKeyListener(sendKeyboardEnterToModel(viewModel))
        view.addFocusListener(onFocusAddSelectionIfNotSet(view, tree, viewModel))
        view.addFocusListener(sendFocusGainedToModel(view, viewModel))
        if (configuration.autoStartEditing) view.enableStartEditingOnFocus(viewModel, lifetime)
        if (configuration.selectOnMouseOver.valueOrNull == true) view.getMouseMotionListener()?.let { view.addMouseMotionListener(it) }

        component = BeTreeOrTableClosure(view, showAsList, tree, this, BorderLayout())
        val scrollPane = JScrollPane(view)
        component.add(scrollPane, BorderLayout.CENTER)
        // A table that shows a number of rows, or sizes its owner, has its columns and viewport sized to its cells.
        if (table != null && (configuration.visibleRowsCount >= 0 || configuration.changeParentSize != BeChangeOwnerSize.NONE)) {
            // The width is read through a lambda, so each adjustment uses the viewport's current
            // width.
            BeTreeGridSizeAdjuster(table, { scrollPane.viewport.width }, 0, configuration.visibleRowsCount, scrollPane,
                                   configuration.changeParentSize, lifetime).adjustCells()
        }
        // With no speed-search mode set, the plain speedSearchEnabled flag decides.
        when (configuration.speedSearch.valueOrNull) {
            BeSpeedSearch.ENABLED_FILTER_AUTO, BeSpeedSearch.ENABLED_FILTER_ALWAYS_VISIBLE -> view.enableFiltering(viewModel, component)
            BeSpeedSearch.ENABLED_HIGHLIGHT -> view.addSpeedSearch()
            else -> if (configuration.speedSearchEnabled) view.addSpeedSearch()
        }
    }

    /**
     * The path of [node] in the tree's model now: its own, or that of the filtering tree's node of its line (null
     * when the filter hides it).
     */
    private fun pathOf(node: DefaultMutableTreeNode): TreePath? {
        // Once filtering has replaced the tree's model, the nodes differ, so the node is found by
        // its line's identity. This walks the whole shown tree on each call.
        if (tree.model === treeModel) return TreePath(node.path)
        val shown = (tree.model.root as DefaultMutableTreeNode).depthFirstEnumeration().asSequence()
            .firstOrNull { (it as DefaultMutableTreeNode).userObject === node.userObject } as DefaultMutableTreeNode?
        return shown?.let { TreePath(it.path) }
    }

    private fun fromModel(node: DefaultMutableTreeNode, action: (TreePath) -> Unit) {
        // A node the filter hides has no path, so a change to it from the model is dropped, not
        // kept for later.
        val path = pathOf(node) ?: return
        // The flag is set on the shown node, so the listeners given updateFromUi skip the change.
        updateFromUi.ignoreOnReentrancy(path.lastPathComponent as DefaultMutableTreeNode) { action(path) }
    }

    private fun bindChildren(lifetime: Lifetime, parent: DefaultMutableTreeNode) {
        // Each child line gets its own lifetime. When it ends, the node is removed, and with it
        // the bindings of its subtree.
        parent.line.children.view(lifetime) { lineLifetime, index, line ->
            val node = DefaultMutableTreeNode(line)
            // The insertion is flagged so the tree's events from it are not sent back.
            updateFromUi.ignoreOnReentrancy(node) { treeModel.insertNodeInto(node, parent, index) }
            bindChildren(lineLifetime, node)
            // The line's current expansion and selection are applied to the tree as soon as its
            // node is inserted.
            line.isExpanded.advise(lineLifetime) { expanded ->
                fromModel(node) { if (expanded) tree.expandPath(it) else tree.collapsePath(it) }
            }
            line.isSelected.advise(lineLifetime) { selected ->
                fromModel(node) { if (selected) tree.addSelectionPath(it) else tree.removeSelectionPath(it) }
            }
            // Removal is flagged too, so the tree's events from it are not sent back.
            lineLifetime.onTermination { updateFromUi.ignoreOnReentrancy(node) { treeModel.removeNodeFromParent(node) } }
        }
    }

    /** Draws a line as the text of its column controls; in a table, only the tree's column. */
    private class LineRenderer(private val firstColumnOnly: Boolean) : DefaultTreeCellRenderer() {
        override fun getTreeCellRendererComponent(tree: JTree?, value: Any?, selected: Boolean, expanded: Boolean,
                                                  leaf: Boolean, row: Int, hasFocus: Boolean): Component {
            val columns = (value as? DefaultMutableTreeNode)?.line?.columnElements
            // Columns are joined by two spaces; for example, "a" and "b" show as "a  b". A value
            // that is no node draws null text.
            val text = (if (firstColumnOnly) columns?.take(1) else columns)?.joinToString("  ") { it.contentToString() }
            return super.getTreeCellRendererComponent(tree, text, selected, expanded, leaf, row, hasFocus)
        }
    }

    companion object {
        private val logger = Logger.getInstance(BeTreeOrTable::class.java)
    }
}

/**
 * Renders a table or tree model as [BeTreeOrTable].
 */
class TreeGridViewControl : ViewBinder<BeTreeGrid> {
    override fun bind(viewModel: BeTreeGrid, lifetime: Lifetime): JComponent = BeTreeOrTable(viewModel, lifetime).component
}
