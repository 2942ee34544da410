package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.ui.treeStructure.treetable.ListTreeTableModelOnColumns
import com.intellij.ui.treeStructure.treetable.TreeTable
import com.intellij.util.ui.ColumnInfo
import com.jetbrains.ide.model.uiautomation.BeColumnDefinition
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSpacer
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.BeControlsRenderer
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdCellEditor
import java.awt.Component
import javax.swing.JTable
import javax.swing.event.TableModelEvent
import javax.swing.table.TableCellRenderer
import javax.swing.tree.DefaultMutableTreeNode

/**
 * A column of a tree grid's table: the line's control at the column's index, named and sized as its definition says;
 * its cells are edited where their control can be.
 */
class TreeGridListColumn(val columnDefinition: BeColumnDefinition, private val index: Int)
    : ColumnInfo<DefaultMutableTreeNode, BeControl>(columnDefinition.columnName) {
    val canBeSorted: Boolean get() = columnDefinition.isSortable

    /**
     * A line with fewer controls than columns has null here, which draws as an empty cell.
     */
    override fun valueOf(item: DefaultMutableTreeNode): BeControl? = item.line.columnElements.getOrNull(index)

    /**
     * A cell without a control is never editable.
     */
    override fun isCellEditable(item: DefaultMutableTreeNode): Boolean = valueOf(item)?.let { BeControlsRenderer.isEditable(it) } == true
}

/**
 * The view of a tree grid with a header or several columns: a tree table of its lines, a column for each column
 * definition, the first column holding the tree; the other cells drawn by [BeControlsRenderer] and edited by
 * [RdCellEditor].
 */
class BeTreeTable(val treeTableModel: ListTreeTableModelOnColumns, private val viewModel: BeTreeGrid)
    : TreeTable(treeTableModel), UiDataProvider {
    private val alignments = viewModel.configuration.columnDefinitions.map { it.alignment }

    init {
        tree.isRootVisible = false
        // These settings match those BeTreeOrTable gives the same tree.
        tree.showsRootHandles = !viewModel.configuration.showAsList
        // Registered for Any, so every column uses these, whatever class it reports.
        setDefaultRenderer(Any::class.java, ControlCellRenderer())
        setDefaultEditor(Any::class.java, RdCellEditor(null, alignments))
        // A grid with several columns but no header still builds a table, with its header hidden.
        tableHeader.isVisible = viewModel.configuration.hasHeader
    }

    override fun uiDataSnapshot(sink: DataSink) {
        tableGetData(sink, this, viewModel.controlId.value)
    }

    private inner class ControlCellRenderer : TableCellRenderer {
        private val renderer = BeControlsRenderer()

        override fun getTableCellRendererComponent(table: JTable, value: Any?, isSelected: Boolean, hasFocus: Boolean, row: Int, column: Int): Component =
            renderer.reset(value as? BeControl ?: BeSpacer(), RdCellSettings(isSelected, hasFocus, false, true, table.isEnabled), table, alignments[column])
    }

    companion object {
        fun columns(viewModel: BeTreeGrid): Array<ColumnInfo<*, *>> =
            viewModel.configuration.columnDefinitions.mapIndexed { index, definition -> TreeGridListColumn(definition, index) }.toTypedArray()
    }
}

internal fun TableModelEvent.toLog() = "TableModelEvent type: $type, rows: $firstRow..$lastRow, column: $column"
