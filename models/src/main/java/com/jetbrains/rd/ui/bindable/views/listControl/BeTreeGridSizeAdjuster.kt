/*
 * Sizes the columns, row height and viewport of a TreeTable whose model is a
 * ListTreeTableModelOnColumns, and keeps that sizing current as the table or tree model changes.
 * Table events, root-level tree events, structure changes and swaps of the table model all go
 * through adjustCells, which merges bursts into one delayed update. That update calls the
 * companion's adjustCells, which measures headers and every rendered cell, splits the given width
 * between Fit and Fill columns, and then sets the scroll pane's preferred viewport size, resizing
 * the parent popup when the owner size may change.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.treeStructure.treetable.ListTreeTableModelOnColumns
import com.intellij.ui.treeStructure.treetable.TreeTable
import com.intellij.ui.treeStructure.treetable.TreeTableCellRenderer
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.ide.model.uiautomation.BeChangeOwnerSize
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.ui.bindableUi.views.utils.resizeParentPopup
import java.awt.Component
import java.awt.Dimension
import java.beans.PropertyChangeEvent
import java.util.Collections
import javax.swing.JScrollPane
import javax.swing.UIManager
import javax.swing.event.TableModelEvent
import javax.swing.event.TableModelListener
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.table.TableCellRenderer
import javax.swing.table.TableModel
import kotlin.math.min
import kotlin.math.roundToInt

internal class BeTreeGridSizeAdjuster(
    private val treeOrTable: TreeTable,
    private val getWidth: () -> Int,
    private val headerExtraWidth: Int,
    private val visibleRowCount: Int,
    private val scrollPane: JScrollPane,
    private val changeParentSize: BeChangeOwnerSize,
    lifetime: Lifetime
) : TableModelListener, TreeModelListener {

    private val logger = Logger.getInstance(BeTreeGridSizeAdjuster::class.java)

    /**
     * Requests arriving within 300 ms merge into one run, and the queue is disposed along with a
     * nested disposable of the given lifetime.
     */
    private val mergingQueue = MergingUpdateQueue("BeTreeOrTableResize", 300, true, treeOrTable, lifetime.createNestedDisposable())

    init {
        // When the table's model property changes, the table model listener is moved to the new
        // model.
        treeOrTable.addPropertyChangeListener { onModelPropertyChanged(this, it) }

        treeOrTable.model.addTableModelListener (this)

        treeOrTable.tree.model.addTreeModelListener(this)
    }

    override fun tableChanged(e: TableModelEvent) {
        logger.trace { "tableChanged ${e.toLog()}" }
        adjustCells()
    }

    /**
     * Pending updates are cancelled before queuing, so only the latest request's arguments are
     * used once the queue fires.
     */
    fun adjustCells(changeParentSize: BeChangeOwnerSize? = null, width: Boolean = true, height: Boolean = true) {
        mergingQueue.cancelAllUpdates()
        mergingQueue.queue(object : Update("BeTreeGridSizeAdjuster.Update") {
            override fun run() {
                adjustImmediately(changeParentSize, width, height)
            }
        })
    }

    /**
     * Runs on the calling thread; a null changeParentSize falls back to the one passed to the
     * constructor.
     */
    fun adjustImmediately(changeParentSize: BeChangeOwnerSize? = null, width: Boolean = true, height: Boolean = true) {
        adjustCells(scrollPane, treeOrTable, getWidth(), headerExtraWidth, visibleRowCount,
            changeParentSize ?: this.changeParentSize, width, height)
    }

    override fun treeNodesChanged(e: TreeModelEvent?) {
        // Only events whose parent path holds a single node, meaning children of the root, trigger
        // a resize; deeper changes are ignored.
        if(e?.treePath?.pathCount == 1 ) adjustCells()
    }

    override fun treeNodesInserted(e: TreeModelEvent?) {
        if(e?.treePath?.pathCount == 1 ) adjustCells()
    }

    override fun treeNodesRemoved(e: TreeModelEvent?) {
        if(e?.treePath?.pathCount == 1 ) adjustCells()
    }

    override fun treeStructureChanged(e: TreeModelEvent?) {
        adjustCells()
    }

    /**
     * Both old and new values are cast to TableModel before the listener is moved, and the sizes
     * are then recomputed.
     */
    private fun onModelPropertyChanged(adjuster: BeTreeGridSizeAdjuster, event: PropertyChangeEvent) {
        if ("model" == event.propertyName) {
            val oldValue = event.oldValue as TableModel
            oldValue.removeTableModelListener(adjuster)
            val newValue = event.newValue as TableModel
            newValue.addTableModelListener(adjuster)
            adjuster.adjustCells()
        }
    }


    companion object {

        private data class ColumnData(val type: BeSizingType, val multiplier: Int?, val minWidth: Int)

        /**
         * Works only on the arguments it is given, so it can also be called without an adjuster
         * instance.
         */
        fun adjustCells(
            scrollPane: JScrollPane,
            treeTable: TreeTable,
            maxWidth: Int,
            headerExtraWidth: Int,
            visibleRowCount: Int,
            changeParentSize: BeChangeOwnerSize,
            updateWidth: Boolean = true,
            updateHeight: Boolean = true
            ) {

            /**
             * Returns without changes for any other model type.
             */
            if (treeTable.tableModel !is ListTreeTableModelOnColumns) return
            val tableModel = treeTable.tableModel as ListTreeTableModelOnColumns

            val columnInfos = tableModel.columnInfos
            val columns = Collections.list(treeTable.columnModel.columns)

            var totalMultiplier = 0
            var fillIndex = 0

            /**
             * Column index i is read from columnInfos[i] as a TreeGridListColumn; fillIndex ends
             * up as the last Fill column, and each starting minimum width is header width plus
             * sort icon plus headerExtraWidth.
             */
            val cellWidths = columns.indices.mapTo(ArrayList()) { index ->
                val column = columnInfos[index] as TreeGridListColumn
                val unit = column.columnDefinition.size.unit
                val multiplier = column.columnDefinition.size.multiplier
                if (unit == BeSizingType.Fill) {
                    totalMultiplier += multiplier
                    fillIndex = index
                }
                ColumnData(unit, multiplier, treeTable.getHeaderWidth(index) + column.getSortIconSize() + headerExtraWidth)
            }

            var rowHeight = treeTable.rowHeight
            /**
             * Every cell of every row is rendered, so the cost grows with rows times columns; row
             * height grows to the tallest cell.
             */
            repeat(treeTable.rowCount) { row ->
                columns.indices.forEach { column ->
                    val (type, multiplier, minWidth) = cellWidths[column]
                    val cellSize = treeTable.getCellSize(row, column)
                    rowHeight = maxOf(cellSize.height, rowHeight)
                    // Cell widths raise a column's minimum for Fit columns, and for every column
                    // when the owner may change its width.
                    if(type == BeSizingType.Fit || changeParentSize != BeChangeOwnerSize.NONE && changeParentSize != BeChangeOwnerSize.HEIGHT) {
                        val newWidth = maxOf(cellSize.width, minWidth)
                        if (newWidth > minWidth) {
                            cellWidths[column] = ColumnData(type, multiplier, newWidth)
                        }
                    }
                }
            }

            /**
             * Row height is only ever increased here, never reduced.
             */
            if (rowHeight > treeTable.rowHeight) {
                treeTable.rowHeight = rowHeight
            }


            /**
             * Example: maxWidth 500 with Fit columns of 100 and 80 leaves 320; Fill multipliers 1
             * and 3 give the first 320/4*1 = 80, and the last Fill column takes what is left, 240.
             */
            var remainingWidth = maxWidth - cellWidths.filter { it.type == BeSizingType.Fit }.sumOf { it.minWidth }
            var initialRemainingWidth = remainingWidth
            cellWidths.forEachIndexed { index, cellWidth ->
                val columnModel = treeTable.columnModel.getColumn(index)
                if (cellWidth.type == BeSizingType.Fit) {

                    columnModel.apply {
                        minWidth = cellWidth.minWidth
                        width = cellWidth.minWidth
                        preferredWidth = cellWidth.minWidth
                    }
                }
                else if (cellWidth.type == BeSizingType.Fill) {
                    // Reaching a Fill column with a total multiplier of zero or a null multiplier
                    // throws IllegalArgumentException.
                    require(totalMultiplier > 0 && cellWidth.multiplier != null)

                    val calculatedWidth =
                        if (fillIndex == index) {
                            // The last Fill column takes the remainder, so rounding errors from
                            // the other Fill columns end up there.
                            remainingWidth // Remaining width to last fill item
                        }
                        else {
                            (initialRemainingWidth.toDouble() / totalMultiplier * cellWidth.multiplier).roundToInt()
                        }
                    // Subtracting at least the minimum width means a Fill column held at its
                    // minimum shrinks the share left for the last one.
                    remainingWidth -= maxOf(calculatedWidth, cellWidth.minWidth)
                    columnModel.apply {
                        minWidth = cellWidth.minWidth
                        width = calculatedWidth
                        preferredWidth = calculatedWidth
                    }
                }
            }
            /**
             * With no column marked as being resized, JTable lays out all columns from their new
             * preferred widths.
             */
            treeTable.tableHeader?.resizingColumn = null
            treeTable.repaint()

            val treeModel = treeTable.tree.model
            /**
             * Rows are counted from the root's direct children, capped by visibleRowCount unless
             * that value is negative.
             */
            val rowCount = if (visibleRowCount < 0) treeModel.getChildCount(treeModel.root)
                                else min(visibleRowCount, treeModel.getChildCount(treeModel.root))

            // Half a row of extra space when the table shows fewer rows than it has to display
            val extraSpace = if(Registry.`is`("ide.preferred.scrollable.viewport.extra.space") && treeTable.visibleRowCount < rowCount) {
                rowHeight / 2
            } else 0

            fun resolveParentWidth(): Int =
                if (changeParentSize != BeChangeOwnerSize.HEIGHT && updateWidth)
                    /**
                     * When width may change, the viewport is at least as wide as the sum of all
                     * column minimum widths.
                     */
                    maxOf(maxWidth, cellWidths.sumOf { it.minWidth })
                else maxWidth

            fun resolveParentHeight(): Int =
                if (changeParentSize != BeChangeOwnerSize.WIDTH && updateHeight) rowHeight * rowCount
                else treeTable.preferredSize.height

            if (changeParentSize != BeChangeOwnerSize.NONE) {
                scrollPane.viewport.preferredSize =
                    Dimension(resolveParentWidth(), resolveParentHeight() + extraSpace)
                // The parent popup is resized after the preferred size is set, so the new viewport
                // size is what it picks up.
                treeTable.resizeParentPopup(updateWidth, updateHeight)
            }
            else {
                // With a fixed owner size, height follows visibleRowCount directly; a negative
                // count uses the counted rows instead.
                scrollPane.viewport.preferredSize =
                    Dimension(resolveParentWidth(), rowHeight * (if (visibleRowCount < 0) rowCount else visibleRowCount) + extraSpace)
            }
        }

        private fun TreeTable.getHeaderWidth(column: Int): Int {
            val tableColumn = columnModel.getColumn(column)
            val headerValue = tableColumn.headerValue
            // Uses the column's own header renderer, then the header's default; with neither, the
            // header adds no width.
            val headerRenderer: TableCellRenderer = tableColumn.headerRenderer ?: tableHeader?.defaultRenderer ?: return 0
            return headerRenderer.getTableCellRendererComponent(this, headerValue, false, false, -1, column).preferredSize.width
        }

        private fun TreeGridListColumn.getSortIconSize(): Int =
            if (canBeSorted) UIManager.getIcon("Table.ascendingSortIcon").iconWidth else 0

        private fun TreeTable.getCellSize(row: Int, column: Int): Dimension {
            val cellRenderer = getCellRenderer(row, column)
            val renderer: Component = prepareRenderer(cellRenderer, row, column)
            var height = renderer.preferredSize.height
            height += intercellSpacing.height
            // Cells drawn by the tree renderer count as zero height, so only the other columns
            // drive row height; width includes the intercell spacing.
            if (cellRenderer is TreeTableCellRenderer) height = 0
            return Dimension(renderer.preferredSize.width + intercellSpacing.width, height)
        }

    }
}
