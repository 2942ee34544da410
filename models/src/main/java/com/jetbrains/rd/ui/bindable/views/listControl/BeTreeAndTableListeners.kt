/*
 * Connects Swing trees and tree-tables to a BeTreeGrid view model in both directions. Key presses,
 * double clicks, mouse releases, expansion, selection and focus events become writes to per-node
 * line properties or fires on view-model signals, and a view-model focus signal pulls keyboard
 * focus back into the component. Expansion and selection writes run inside
 * updateFromUi.ignoreOnReentrancy keyed by the node, so they share one guard per node. Other
 * helpers install speed search, a filter field above the tree, auto-scrolling, and a default
 * first-row selection on focus.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.SearchTextField
import com.intellij.ui.SpeedSearchComparator
import com.intellij.ui.TableUtil
import com.intellij.ui.TreeSpeedSearch
import com.intellij.ui.TreeTableSpeedSearch
import com.intellij.ui.speedSearch.SpeedSearch
import com.intellij.ui.speedSearch.SpeedSearchSupply
import com.intellij.ui.treeStructure.Tree
import com.intellij.ui.treeStructure.treetable.TreeTable
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeSpeedSearch
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.ide.model.uiautomation.DoubleClickBehavior
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlagOnItem
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rd.util.reactive.valueOrDefault
import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionEvent
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.event.KeyListener
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.event.MouseMotionListener
import javax.swing.AbstractAction
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTree
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import javax.swing.event.TreeWillExpandListener
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

/**
 * Space toggles the checkbox of every selected node, but only when no speed search supply is
 * attached, so a space typed into a search is left alone. Once accepted, the event is consumed
 * even if nothing was selected or no node had a visible checkbox.
 */
internal fun toggleCheckboxOnSpaceBar() : KeyListener = object : KeyAdapter() {

    fun isToggleEvent(component: JComponent, e: KeyEvent): Boolean
            = e.keyCode == KeyEvent.VK_SPACE && SpeedSearchSupply.getSupply(component) == null

    override fun keyPressed(e: KeyEvent) {
        val (component, tree) = getComponentAndTree(e.source)
        if (!isToggleEvent(component, e)) return
        val selectionPaths = tree.selectionPaths
        // selectionPaths is null when nothing is selected, so the loop is skipped.
        selectionPaths?.forEach {
            toggleCheckbox(it.lastPathComponent as DefaultMutableTreeNode)
            component.repaint()
        }
        e.consume()

        component.repaint()
    }
}

/**
 * Uses the first BeCheckbox among the line's descendants and returns false without a change when
 * there is none or it is not Visible. An unset visibility counts as Visible. A null property value
 * is treated as false, so the first toggle sets it to true.
 */
private fun toggleCheckbox(o: DefaultMutableTreeNode): Boolean {
    val checkbox = o.line.descendantsOfType(BeCheckbox::class.java).firstOrNull()
    if (checkbox ==  null || checkbox.visible.valueOrDefault(ControlVisibility.Visible) != ControlVisibility.Visible) {
        return false
    }

    checkbox.property.value = !(checkbox.property.value ?: false)
    return true
}

/**
 * Returning false leaves the click unconsumed for other handling. Under DEFAULT_IDE a node with
 * children is skipped and only leaves navigate; under any other behaviour every node navigates.
 * When navigateOverride is given it replaces firing the line's signal.
 */
internal fun navigateOnDoubleClick(doubleClickBehavior: DoubleClickBehavior, navigateOverride: ((MouseEvent) -> Unit)? = null) : DoubleClickListener = object : DoubleClickListener() {
    override fun onDoubleClick(event: MouseEvent): Boolean {
        val node: DefaultMutableTreeNode = event.nodeFromMouseEvent
                                           ?: return false
        if (node.childCount > 0 && doubleClickBehavior == DoubleClickBehavior.DEFAULT_IDE) {
            return false
        }
        event.consume()

        if (navigateOverride != null) {
            navigateOverride(event);
        } else {
            node.line.signal.fire();
        }
        return true
    }

    // Only TreeTable and Tree sources resolve a node under the click point. Any other source, or a
    // node that is not a DefaultMutableTreeNode, yields null, and the handler then returns false.
    private val MouseEvent.nodeFromMouseEvent: DefaultMutableTreeNode? get() {
        return when (val source = source) {
            is TreeTable -> source.nodeAtPoint(point) as? DefaultMutableTreeNode
            is Tree -> source.nodeAtPoint(point) as? DefaultMutableTreeNode
            else -> null
        }
    }
}

/**
 * Runs before the tree changes its expansion, writing the new state into the node's line.
 */
internal fun sendExpandToModel(updateFromUi: UpdateFlagOnItem<DefaultMutableTreeNode>, logger: Logger) : TreeWillExpandListener = object : TreeWillExpandListener {

    override fun treeWillCollapse(event: TreeExpansionEvent) {
        setNodeExpanded(event.path.lastPathComponent, false)
    }

    override fun treeWillExpand(event: TreeExpansionEvent) {
        setNodeExpanded(event.path.lastPathComponent, true)
    }

    private fun setNodeExpanded(inputNode: Any?, isExpanded: Boolean) {
        // The cast throws if the tree's path components are not DefaultMutableTreeNode.
        val node: DefaultMutableTreeNode = inputNode as DefaultMutableTreeNode
        updateFromUi.ignoreOnReentrancy(node) {
            updateNodeExpanded(node, logger, isExpanded)
        }
    }

    // it is the new expansion state.
    private fun updateNodeExpanded(node: DefaultMutableTreeNode, logger: Logger, it: Boolean) {
        // The root node's expansion state is not sent to the model
        if (node.isRoot) {
            return
        }
        if (logger.isTraceEnabled) logger.trace("setExpanded (${node.toLog()}) : $it")
        node.line.isExpanded.set(it)
    }
}

/**
 * A selection event lists both added and removed paths. Moving the selection from A to B yields
 * two paths, A with isAddedPath false and B with true, so A's line becomes unselected and B's
 * selected.
 */
internal fun sendSelectionToModel(updateFromUi: UpdateFlagOnItem<DefaultMutableTreeNode>, logger: Logger) : TreeSelectionListener = object : TreeSelectionListener {
    override fun valueChanged(e: TreeSelectionEvent?) {
        @Suppress("NAME_SHADOWING") val e = e ?: return
        if (logger.isTraceEnabled) logger.trace("changed ${e.toLog()}")
        for (i in 0 until e.paths.count()) {
            updateSelection(e.paths[i], e.isAddedPath(i))
        }
    }

    private fun updateSelection(path: TreePath, isSelected: Boolean) {
        val node = path.lastPathComponent as DefaultMutableTreeNode
        updateFromUi.ignoreOnReentrancy(node) {
            updateModelSelection(logger, node, isSelected)
        }
    }

    private fun updateModelSelection(logger: Logger, node: DefaultMutableTreeNode, isSelected: Boolean) {
        if (logger.isTraceEnabled) logger.trace("updateModelSelection set (${node.toLog()}), isSelected: $isSelected")
        node.line.isSelected.set(isSelected)
    }
}

/**
 * newLeadSelectionPath is null when the selection is cleared, and JTree.scrollPathToVisible
 * ignores a null path.
 */
internal fun autoScrollToSelection(tree: Tree) : TreeSelectionListener {
    return object : TreeSelectionListener {
        override fun valueChanged(e: TreeSelectionEvent?) {
            tree.scrollPathToVisible(e?.newLeadSelectionPath);
        }
    }
}

/**
 * After rows are inserted or removed, or the structure changes, the tree scrolls to its last
 * visible row; with 10 rows that is row 9. Edits to existing nodes do not scroll.
 */
internal fun autoScrollToEnd(tree: Tree): TreeModelListener {
    return object : TreeModelListener {
        private fun scrollToEnd() {
            val i = tree.rowCount - 1
            val path = tree.getPathForRow(i)
            tree.scrollPathToVisible(path)
        }
        override fun treeNodesChanged(e: TreeModelEvent?) {
        }

        override fun treeNodesInserted(e: TreeModelEvent?) {
            scrollToEnd()
        }

        override fun treeNodesRemoved(e: TreeModelEvent?) {
            scrollToEnd()
        }

        override fun treeStructureChanged(e: TreeModelEvent?) {
            scrollToEnd()
        }
    }
}

/**
 * Each focus fire from the view model moves focus to the component's focus target unless the
 * component already has focus. The JTable client property makes editing stop when focus leaves.
 * The doCancel action ends editing through stopCellEditing, not cancelCellEditing.
 */
fun JComponent.enableStartEditingOnFocus(viewModel: BeTreeGrid, lifetime: Lifetime) {
    viewModel.focus.advise(lifetime) {
        val ideFocusManager = IdeFocusManager.getGlobalInstance()
        if (!this.hasFocus()) {
            ideFocusManager.getFocusTargetFor(this)?.requestFocusInWindow()
        }
    }

    this.putClientProperty("terminateEditOnFocusLost", true);
    this.actionMap.put("doCancel", object : AbstractAction() {
        override fun actionPerformed(e: ActionEvent) {
            if (this@enableStartEditingOnFocus is TreeTable) {
                val cellEditor = this@enableStartEditingOnFocus.cellEditor
                cellEditor?.stopCellEditing();
            } else if (this@enableStartEditingOnFocus is JTree) {
                val cellEditor = this@enableStartEditingOnFocus.cellEditor
                cellEditor?.stopCellEditing();
            }
        }
    });

}

/**
 * Fires mouseClicked only for unconsumed single action clicks without a selection button held
 * down.
 */
fun sendMouseClickToModel(viewModel: BeTreeGrid) : MouseAdapter  {

    return object : MouseAdapter() {

        override fun mouseReleased(e: MouseEvent?) {
            if (e == null) return
            if (!UIUtil.isActionClick(e, MouseEvent.MOUSE_RELEASED) || UIUtil.isSelectionButtonDown(e) || e.isConsumed) {
                return
            }

            if (e.clickCount != 1) {
                return
            }

            (e.component as? JTree)?.let { tree ->
                val pathForLocation = tree.getClosestPathForLocation(e.x, e.y)
                // getClosestPathForLocation returns the nearest row even for a click below the
                // last row, so such clicks are checked against that row's bounds. A null path lets
                // the click through.
                if (pathForLocation != null) {
                    // clicks left of the node's bounds are not sent to the model
                    val bounds = tree.getPathBounds(pathForLocation)
                    // For example, with node bounds starting at x=40, a click at x=25 returns here
                    // and a click at x=60 fires.
                    if (bounds != null && e.x < bounds.x) return
                }
            }

            // Sources that are not a JTree, such as a TreeTable, skip the bounds check and always
            // fire.
            viewModel.mouseClicked.fire()
        }
    }
}

/**
 * The Enter event is not consumed, so other listeners and key bindings still receive it.
 */
fun sendKeyboardEnterToModel(viewModel: BeTreeGrid) : KeyAdapter {
    return object : KeyAdapter() {
        override fun keyPressed(e: KeyEvent) {
            if (e.keyCode == KeyEvent.VK_ENTER) {
                viewModel.enter.fire()
            }
        }
    }
}

/**
 * Does nothing while the fake root has no children.
 */
fun onFocusAddSelectionIfNotSet(component: JComponent, tree: Tree, viewModel: BeTreeGrid): FocusAdapter {
    return object : FocusAdapter() {
        override fun focusGained(e: FocusEvent?) {
            if (!viewModel.fakeRoot.children.any()) {
                return
            }
            // A table with no selected rows gets row 0 and column 0 selected. A table that has
            // rows but no column selection gets column 0 added, so a cell is always current. For a
            // plain tree, the first node is selected only when the selection is empty.
            if (component is BeTreeTable) {
                if (component.selectedRowCount == 0) {
                    TableUtil.selectRows(component, intArrayOf(0));
                    component.columnModel.selectionModel.addSelectionInterval(0, 0)
                } else if (component.columnModel.selectionModel.isSelectionEmpty) {
                    component.columnModel.selectionModel.addSelectionInterval(0, 0)
                }
            } else {
                if (tree.isSelectionEmpty) {
                    TreeUtil.selectFirstNode(tree)
                }
            }
        }
    }
}

/**
 * Fires focus only when the component is not the focus owner as the event arrives. When
 * enableStartEditingOnFocus is installed on the same view model, that fire then requests focus for
 * the component's focus target.
 */
fun sendFocusGainedToModel(component: JComponent, viewModel: BeTreeGrid): FocusAdapter {
    return object : FocusAdapter() {
        override fun focusGained(e: FocusEvent?) {
            if (!component.isFocusOwner) {
                viewModel.focus.fire()
            }
        }
    }
}

/**
 * Returns null for components that are neither a BeTree nor a BeTreeTable.
 */
internal fun JComponent.getMouseMotionListener(): MouseMotionListener? = when(this) {
    is BeTree -> TreeMouseMotionListener(this)
    is BeTreeTable -> TreeTableMouseMotionListener(this)
    else -> null
}


/**
 * SpeedSearchComparator(false) matches text anywhere, not only from the start. Other component
 * types get no speed search.
 */
internal fun JComponent.addSpeedSearch() {
    if (this is BeTree) {
        TreeSpeedSearch.installOn(this).apply {
            setComparator(SpeedSearchComparator(false))
        }
    } else if (this is BeTreeTable) {
        TreeTableSpeedSearch.installOn(this).apply {
            setComparator(SpeedSearchComparator(false))
        }
    }
}


/**
 * Applies only to Tree components. It wraps the tree in BeFilteringTree and puts its search field
 * at the top of the panel.
 */
fun JComponent.enableFiltering(viewModel: BeTreeGrid, panel: JPanel) {
    if (this is Tree) {
        val filteringTree = BeFilteringTree(this, viewModel)
        val searchField: SearchTextField = filteringTree.installSearchField().apply {
            isOpaque = false
            border = JBUI.Borders.empty()
            textEditor.border = JBUI.Borders.empty(2, 5, 2, 0)
            if (ExperimentalUI.isNewUI()) {
                textEditor.putClientProperty("JTextField.Search.Icon", AllIcons.Actions.Search)
            }
        }
        panel.add(searchField as Component, BorderLayout.NORTH)

        // The cast throws if the search model's speed search is not a SpeedSearch.
        val search = filteringTree.searchModel.speedSearch as SpeedSearch
        // In the auto-filter mode, keys typed on the tree feed the speed search, and the field
        // starts hidden and unfocusable. In other modes the field stays visible.
        if (viewModel.configuration.speedSearch.valueOrNull == BeSpeedSearch.ENABLED_FILTER_AUTO) {
            this.addKeyListener(search)
            searchField.isVisible = false
            searchField.textEditor.isFocusable = false
            searchField.textEditor.background = UIUtil.getTextFieldBackground()
            // Typing "a" into a hidden field shows it. Deleting back to an empty string while it
            // is visible hides it again. Revalidating the panel on every change keeps the layout
            // in step with the field's visibility.
            search.addChangeListener {
                if (!searchField.isVisible) {
                    searchField.isVisible = true
                }
                else if ((it.newValue as String).isEmpty() && searchField.isVisible) {
                    searchField.isVisible = false
                }
                panel.revalidate()
            }
        }
    }
}
