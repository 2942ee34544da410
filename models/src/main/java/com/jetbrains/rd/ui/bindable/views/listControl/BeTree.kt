/*
 * Shows a BeTreeGrid as a Swing tree, either indented or as a flat list, with busy painting and
 * empty text bound to the view model for the given lifetime. The data context always carries a
 * tree expander and the no-new-action flag, adding selection data only when rows are selected. Row
 * backgrounds and per-cell tooltips are both found by searching the controls or rendered
 * components behind a row.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.ide.DefaultTreeExpander
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.ui.tree.TreePathBackgroundSupplier
import com.intellij.ui.treeStructure.Tree
import com.intellij.util.ui.JBEmptyBorder
import com.jetbrains.ide.model.uiautomation.BeStyleControl
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bindable.views.listControl.utils.getDeepestRendererComponentByEvent
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.util.idea.ui.bindToBeEmptyText
import java.awt.Color
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.KeyStroke
import javax.swing.SwingUtilities
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreePath

class BeTree(lifetime: Lifetime, treeModel: DefaultTreeModel, val showAsList: Boolean, private val viewModel: BeTreeGrid) : Tree(treeModel), UiDataProvider, TreePathBackgroundSupplier {
    private val treeExpander: DefaultTreeExpander = DefaultTreeExpander(this)

    init {
        // A tree gets a 4-pixel left inset; list mode gets no border inset at all.
        if (!showAsList) {
            border = JBEmptyBorder(0, 4, 0, 0)
        } else {
            border = JBEmptyBorder(0)
            // remove the Enter key bindings from the tree's UI input maps
            val stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)
            var im = SwingUtilities.getUIInputMap(this, JComponent.WHEN_IN_FOCUSED_WINDOW)
            im?.remove(stroke)
            im = SwingUtilities.getUIInputMap(this, JComponent.WHEN_FOCUSED)
            im?.remove(stroke)
        }


        // isPaintBusy is set from each value the progress binding delivers, scoped to the given
        // lifetime.
        bindProgress(lifetime, viewModel.progress) {
            isPaintBusy = it
        }
        emptyText.bindToBeEmptyText(lifetime, viewModel.emptyText)
    }

    override fun uiDataSnapshot(sink: DataSink) {
        sink[LangDataKeys.NO_NEW_ACTION] = true
        sink[PlatformDataKeys.TREE_EXPANDER] = treeExpander

        // With nothing selected only the two flags above are published; selection-dependent data
        // is left to treeGetData with the grid's control id.
        if (selectionCount == 0) return

        treeGetData(sink, this, viewModel.controlId.value)
    }

    override fun getPathBackground(path: TreePath, row: Int): Color? {
        val node = path.lastPathComponent as? DefaultMutableTreeNode ?: return super.getPathBackground(path, row)

        // The first BeStyleControl under the row's line decides the colour; a node that is not a
        // DefaultMutableTreeNode, a missing control or an unset colour falls back to the default
        // background.
        val control = line(node).descendantsOfType<BeStyleControl>().firstOrNull()
        return control?.backgroundColor?.value?.color?.toColor() ?: super.getPathBackground(path, row)
    }

    override fun shouldShowBusyIconIfNeeded() = true

    private fun getTooltipAtEvent(event: MouseEvent): String? {
        val path = getPathForLocation(event.point.x, event.point.y) ?: return null
        val pathBounds = getPathBounds(path) ?: return null

        val row = getRowForPath(path)
        if (row == -1) return null

        // The hovered row is rendered again with its real selection, expansion and leaf state and
        // focus set, so the component under the cursor can be located inside that renderer.
        val cellRenderer = cellRenderer ?: return null
        val rendererComponent = cellRenderer.getTreeCellRendererComponent(this, path.lastPathComponent, isRowSelected(row), isExpanded(row), model.isLeaf(path.lastPathComponent), row, true)
        if (rendererComponent !is JComponent) return null

        val componentUnderMouse = getDeepestRendererComponentByEvent(this, rendererComponent, pathBounds, event)
                ?: return null

        // Walks from the deepest component toward the tree and returns the first non-null tooltip
        // text found.
        return componentUnderMouse.pathToRoot(this).firstNotNullOfOrNull { (it as? JComponent)?.toolTipText }
    }

    /**
     * Without an event, or when no component under the pointer has a tooltip, the tree's own
     * tooltip text is used.
     */
    override fun getToolTipText(event: MouseEvent?): String? {
        if (event == null) return toolTipText
        return getTooltipAtEvent(event) ?: toolTipText
    }
}
