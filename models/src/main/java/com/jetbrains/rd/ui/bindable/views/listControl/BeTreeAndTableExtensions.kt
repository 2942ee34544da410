/*
 * Extension helpers link Swing Tree and TreeTable components to backend-driven controls. Points
 * and selected rows are resolved to tree paths, and the selected nodes' controlId values are
 * written into a DataSink. A backend action group is installed as a context menu with shortcuts,
 * and indefinite progress is forwarded as a busy flag. The popup, shortcuts and progress listeners
 * are tied to a Lifetime and stop when it ends.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.actionSystem.DataSink
import com.intellij.ui.PopupHandler
import com.intellij.ui.treeStructure.Tree
import com.intellij.ui.treeStructure.treetable.TreeTable
import com.jetbrains.ide.model.uiautomation.AbstractProgress
import com.jetbrains.ide.model.uiautomation.BeControlConstant
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ChildOffsetSize
import com.jetbrains.ide.model.uiautomation.IndefiniteProgress
import com.jetbrains.rd.ui.bindable.BeActionSupport
import com.jetbrains.rd.ui.bindable.BeControlsConstantProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rd.util.reactive.adviseNotNull

import java.awt.Point

import javax.swing.JComponent
import javax.swing.event.TreeSelectionEvent
import javax.swing.plaf.basic.BasicTreeUI
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

/**
 * The cast means a tree whose UI is not a BasicTreeUI throws ClassCastException. NONE sets both
 * indents to 0, SMALL sets left 3 and right 9, and DEFAULT leaves the UI's current indents
 * unchanged.
 */
internal fun Tree.setChildIndent(size: ChildOffsetSize) {
    (this.ui as BasicTreeUI).apply {
        when(size) {
            ChildOffsetSize.NONE -> {
                setLeftChildIndent(0)
                setRightChildIndent(0)
            }
            ChildOffsetSize.SMALL -> {
                setLeftChildIndent(3)
                setRightChildIndent(9)
            }
            ChildOffsetSize.DEFAULT -> Unit
        }

    }
}

/**
 * For example, spaces(3) gives three blanks, and a level of zero or less gives an empty string.
 */
fun spaces(level : Int) = buildString { repeat(level) { append(' ') }}
internal fun BeTreeGridLine.propsToLog() = "isExpanded: ${isExpanded.value}, isSelected: ${isSelected.value}, children: ${children.size}"
internal fun DefaultMutableTreeNode.toLog() = if (isRoot) "@root" else "$this (${this.line.propsToLog()})"
internal fun TreeSelectionEvent.toLog() =  "TreeSelectionEvent \nolsp: $oldLeadSelectionPath\nnlsp: $newLeadSelectionPath\npath: $path\nisAdded: ${isAddedPath}\npaths.size: ${paths.size}"

/**
 * rowAtPoint and columnAtPoint return -1 outside the cells, which gives null here. Otherwise only
 * the row matters, so every column of a row maps to the same path.
 */
fun TreeTable.getPathForLocation(p: Point): TreePath? {
    val rowAtPoint = rowAtPoint(p)
    val columnAtPoint = columnAtPoint(p)
    val path: TreePath?
    if (rowAtPoint < 0 || columnAtPoint < 0) {
        path = null
    } else {
        path = tree.getPathForRow(rowAtPoint)
    }
    return path
}

fun TreeTable.nodeAtPoint(p: Point): Any? {
    return getPathForLocation(p)?.lastPathComponent
}

/**
 * The closest path is used, so a point below the last row still resolves to the nearest node. The
 * result is null only when the tree has no rows.
 */
internal fun Tree.nodeAtPoint(p: Point): Any? {
    return getClosestPathForLocation(p.x, p.y)?.lastPathComponent
}

/**
 * The first value is the component that hosts listeners and the second is the tree holding the
 * nodes; for a TreeTable they differ.
 */
internal fun getComponentAndTree(component: Any?): Pair<JComponent, Tree> {
    return when (component) {
        is TreeTable -> component to component.tree
        is Tree -> component to component
        else -> throw IllegalArgumentException("Component is not a Tree nor TreeTable")
    }
}

internal fun treeGetData(sink: DataSink, tree: Tree, enclosingControlId: String?) {
    // With a null or empty selection, the function returns without writing to the sink.
    val controlIds = (tree.selectionPaths?.takeIf { it.isNotEmpty() } ?: return)
        .map { it.controlId() }

    sink[BeControlsConstantProvider.dataId] = listOf(BeControlConstant(enclosingControlId, controlIds))
}

/**
 * Each path must end in a DefaultMutableTreeNode, otherwise the cast throws.
 */
private fun TreePath.controlId(): String {
    return (this.lastPathComponent as DefaultMutableTreeNode).line.controlId.value
}

internal fun tableGetData(sink: DataSink, table: TreeTable, enclosingControlId: String?) {
    // Selected view rows go through convertRowIndexToModel before the tree lookup. With no
    // selected rows, ifEmpty returns without writing to the sink.
    val controlIds = (table.selectedRows
        .map { table.tree.getPathForRow(table.convertRowIndexToModel(it)) }
        .map { it.controlId() }
        .ifEmpty { return })

    sink[BeControlsConstantProvider.dataId] = listOf(BeControlConstant(enclosingControlId, controlIds))
}

/**
 * Nothing is installed if the backend returns no group for this id. The popup listener is removed
 * when the lifetime ends.
 */
internal fun JComponent.addBackendContextMenu(lt: Lifetime, resharperGroupId: String) {
    val ag = BeActionSupport.instance.createBackendActionGroup(resharperGroupId) ?: return
    val pp = PopupHandler.installPopupMenu(this, ag, "BE_CONTROLS_CONTEXT_MENU")
    lt.onTermination {
        removePopupHandler(this, pp)
    }

    registerShortcuts(lt, resharperGroupId)
}

internal fun JComponent.registerShortcuts(lt: Lifetime, resharperGroupId: String) {
    BeActionSupport.instance.registerShortcutForComponent(lt, resharperGroupId, this)
}

internal fun bindProgress(lifetime: Lifetime, progress: IProperty<AbstractProgress>, setBusy: (Boolean) -> Unit) {
    // viewNotNull gives each non-null progress its own nested lifetime, so a replaced progress
    // stops driving setBusy.
    progress.viewNotNull(lifetime) { lt, p ->
        p.adviseBusyState(lt, setBusy)
    }
}

private fun removePopupHandler(component: JComponent, handler: PopupHandler) {
    component.removeMouseListener(handler)
}

// Only indefinite progress reports a busy state
private fun AbstractProgress.adviseBusyState(lt: Lifetime, setBusy: (Boolean) -> Unit) {
    // Null inProgress values are skipped, so the last busy state reported stays in effect.
    when(this) {
        is IndefiniteProgress -> inProgress.adviseNotNull(lt) { b -> setBusy(b) }
    }
}
