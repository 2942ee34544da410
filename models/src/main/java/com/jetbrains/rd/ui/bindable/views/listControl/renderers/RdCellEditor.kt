/*
 * Serves as the cell editor for both JTable cells and JTree rows, building a fresh
 * BeControlsRenderer from the cell's BeControl on each edit. Table edits use the column's
 * alignment and bind Enter and Escape to stop editing. Tree edits render the first column element
 * of the node's line. For mouse events on a tree, isCellEditable builds the row's editor component
 * and finds the deepest component under the pointer. It then allows editing only if that component
 * or an ancestor carries the "BeControls.isEditable" client property.
 */
package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.treeStructure.treetable.TreeTableTree
import com.intellij.util.ui.AbstractTableCellEditor
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSpacer
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.ui.bindable.views.listControl.line
import com.jetbrains.rd.ui.bindable.views.listControl.utils.getDeepestRendererComponentByEvent
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import java.awt.Component
import java.awt.event.ActionEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.util.EventObject
import javax.swing.JComponent
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeCellEditor

class RdCellEditor(
    private val tree: JTree?,
    private val columnAlignments: List<BeAlignment>,
    private val applyHighlighting: Boolean = false
) : AbstractTableCellEditor(), TreeCellEditor {
    val logger = Logger.getInstance(RdCellEditor::class.java)

    override fun getTableCellEditorComponent(
        table: JTable?,
        value: Any?,
        isSelected: Boolean,
        row: Int,
        column: Int
    ): Component {
        // A new renderer per call, so no component state carries over between edits.
        val renderer = BeControlsRenderer()
        // Values that are not a BeControl, including null, are edited as an empty BeSpacer.
        val control = value as? BeControl ?: BeSpacer()
        val settings = RdCellSettings(true, true, true, true, true, applyHighlighting)
        renderer.reset(
            control,
            settings,
            table,
            columnAlignments[column]
        )
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets the key work while focus sits in any child
        // inside the renderer; with a null table or no active editor the action does nothing.
        renderer.registerKeyboardAction(
            { onEnterPressed(table, it) },
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
        )
        renderer.registerKeyboardAction(
            { onEscapePressed(table, it) },
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
        )
        return renderer
    }

    override fun getTreeCellEditorComponent(
        tree: JTree?,
        value: Any?,
        isSelected: Boolean,
        isExpanded: Boolean,
        isLeaf: Boolean,
        row: Int
    ): Component {
        // For a TreeTableTree the tree is added as a child of its tree table; other trees are left
        // unchanged.
        addToTreeTable(tree)
        // The value must be a DefaultMutableTreeNode, otherwise this cast throws.
        val line = line(value as DefaultMutableTreeNode)
        val settings = RdCellSettings(true, true, true, false, true, applyHighlighting)
        // Only the first column element is edited, and it must be a BeControl.
        val firstColumn = line.columnElements[0] as BeControl
        return BeControlsRenderer(tree).reset(
            firstColumn,
            settings,
            tree,
            columnAlignments[0]
        )

    }

    override fun isCellEditable(e: EventObject?): Boolean {
        // Without a tree every event starts editing, which is the path table editing takes.
        if (tree == null) {
            return true
        }
        // Events that are not mouse events always allow editing; only clicks are hit-tested.
        if (e !is MouseEvent) return true
        val treePath = tree.getClosestPathForLocation(e.x, e.y)
        // A row with no bounds cannot be hit-tested, so the click does not start editing.
        val pathBounds = tree.getPathBounds(treePath) ?: return false
        val bounds = pathBounds
        val rowForPath = tree.getRowForPath(treePath)
        // A throwaway editor component is built only so the click point can be mapped onto its
        // children.
        val component =
            getTreeCellEditorComponent(tree, treePath.lastPathComponent, true, false, false, rowForPath)
        val activeLeafComponent =
            getDeepestRendererComponentByEvent(tree, component, bounds, e) ?: return false
        return isEditableInPath(activeLeafComponent, tree)

    }

    /**
     * Returns true if any component from activeComponent up to root has the property exactly equal
     * to Boolean true. Example: a text field inside a flagged panel yields true even though the
     * field itself is not flagged.
     */
    private fun isEditableInPath(activeComponent: JComponent, root: JComponent): Boolean {
        return activeComponent
            .pathToRoot(root)
            .mapNotNull { it.asJComponent() }
            .fold(false) { acc: Boolean, c: JComponent -> acc || (c.getClientProperty("BeControls.isEditable") == true) }
    }

    private fun addToTreeTable(tree: JTree?) {
        if (tree is TreeTableTree) {
            tree.treeTable?.add(tree)
        }
    }

    override fun getCellEditorValue(): Any {
        return "Value"
    }

    override fun stopCellEditing(): Boolean {
        return super.stopCellEditing()
    }

    /**
     * Events coming from a TreeTableTree do not select the cell; all other events, including a
     * null event, do.
     */
    override fun shouldSelectCell(anEvent: EventObject?): Boolean {
        val isTreeTable = anEvent?.source is TreeTableTree
        return !isTreeTable
    }

    private fun onEnterPressed(table: JTable?, event: ActionEvent) {
        table?.cellEditor?.stopCellEditing()
    }

    private fun onEscapePressed(table: JTable?, event: ActionEvent) {
        table?.cellEditor?.stopCellEditing()
    }

    private fun Component.asJComponent(): JComponent? = if (this is JComponent) this else null
}
