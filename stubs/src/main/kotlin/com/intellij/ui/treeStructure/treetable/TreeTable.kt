// Stand-in for the IDE platform's tree table: a table whose rows are the shown rows of its tree, the first
// column drawn as the tree's row; the table's row selection and the tree's selection follow each other.
package com.intellij.ui.treeStructure.treetable

import com.intellij.ui.treeStructure.Tree
import java.awt.Component
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.event.ListSelectionEvent
import javax.swing.event.TableModelEvent
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeExpansionListener
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.table.AbstractTableModel
import javax.swing.table.TableCellRenderer
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

open class TreeTable(treeTableModel: TreeTableModel) : JTable() {
  val tree: TreeTableTree = TreeTableTree(treeTableModel, this)
  val tableModel: TreeTableModel = treeTableModel
  private var syncing = false

  init {
    treeTableModel.setTree(tree)
    model = TreeTableModelAdapter(treeTableModel, tree)
    setDefaultRenderer(TreeTableModel::class.java, TreeTableCellRenderer(this, tree))
    tree.addTreeSelectionListener {
      sync {
        selectionModel.clearSelection()
        tree.selectionRows?.forEach { selectionModel.addSelectionInterval(it, it) }
      }
    }
    selectionModel.addListSelectionListener { e: ListSelectionEvent ->
      if (e.valueIsAdjusting) return@addListSelectionListener
      sync { tree.selectionRows = selectedRows }
    }
  }

  private fun sync(action: () -> Unit) {
    if (syncing) return
    syncing = true
    try {
      action()
    }
    finally {
      syncing = false
    }
  }

  /** The table's rows follow the tree's; its selection stays the tree's. */
  override fun tableChanged(e: TableModelEvent?) {
    @Suppress("SENSELESS_COMPARISON")
    if (tree == null) return super.tableChanged(e)
    sync {
      super.tableChanged(e)
      tree.selectionRows?.forEach { selectionModel.addSelectionInterval(it, it) }
    }
  }

  /** The number of rows that the table shows now. */
  val visibleRowCount: Int get() = if (rowHeight > 0) visibleRect.height / rowHeight else 0

  /** The first column's renderer draws the tree's rows. */
  override fun getCellRenderer(row: Int, column: Int): TableCellRenderer =
    if (column == 0) getDefaultRenderer(TreeTableModel::class.java) else super.getCellRenderer(row, column)
}

/** The tree of a [TreeTable]. */
open class TreeTableTree(model: TreeModel, val treeTable: TreeTable?) : Tree(model)

/** A tree model whose nodes have a value in each column. */
interface TreeTableModel : TreeModel {
  fun getColumnCount(): Int

  fun getColumnName(column: Int): String

  fun getColumnClass(column: Int): Class<*>

  fun getValueAt(node: Any?, column: Int): Any?

  fun isCellEditable(node: Any?, column: Int): Boolean

  fun setValueAt(aValue: Any?, node: Any?, column: Int)

  fun setTree(tree: JTree?)
}

/**
 * The table model of a [TreeTable]: a row for each row the tree shows. A change of the tree is told to the table
 * later, once the tree has laid its rows out.
 */
class TreeTableModelAdapter(private val treeTableModel: TreeTableModel, private val tree: JTree) : AbstractTableModel() {
  init {
    tree.addTreeExpansionListener(object : TreeExpansionListener {
      override fun treeExpanded(event: TreeExpansionEvent?) = delayedFireTableDataChanged()
      override fun treeCollapsed(event: TreeExpansionEvent?) = delayedFireTableDataChanged()
    })
    treeTableModel.addTreeModelListener(object : TreeModelListener {
      override fun treeNodesChanged(e: TreeModelEvent?) = delayedFireTableDataChanged()
      override fun treeNodesInserted(e: TreeModelEvent?) = delayedFireTableDataChanged()
      override fun treeNodesRemoved(e: TreeModelEvent?) = delayedFireTableDataChanged()
      override fun treeStructureChanged(e: TreeModelEvent?) = delayedFireTableDataChanged()
    })
  }

  private fun delayedFireTableDataChanged() = SwingUtilities.invokeLater { fireTableDataChanged() }

  fun nodeForRow(row: Int): Any? = tree.getPathForRow(row)?.lastPathComponent

  override fun getRowCount(): Int = tree.rowCount

  override fun getColumnCount(): Int = treeTableModel.getColumnCount()

  override fun getColumnName(column: Int): String = treeTableModel.getColumnName(column)

  override fun getColumnClass(column: Int): Class<*> = treeTableModel.getColumnClass(column)

  override fun getValueAt(rowIndex: Int, columnIndex: Int): Any? = treeTableModel.getValueAt(nodeForRow(rowIndex), columnIndex)

  override fun isCellEditable(rowIndex: Int, columnIndex: Int): Boolean = treeTableModel.isCellEditable(nodeForRow(rowIndex), columnIndex)

  override fun setValueAt(aValue: Any?, rowIndex: Int, columnIndex: Int) = treeTableModel.setValueAt(aValue, nodeForRow(rowIndex), columnIndex)
}

/** Draws a row of the tree in a table cell: the tree's renderer of that row. */
open class TreeTableCellRenderer(private val table: TreeTable, private val tree: TreeTableTree) : TableCellRenderer {
  override fun getTableCellRendererComponent(table: JTable?, value: Any?, isSelected: Boolean, hasFocus: Boolean, row: Int, column: Int): Component {
    val path: TreePath? = tree.getPathForRow(row)
    val node = path?.lastPathComponent
    return tree.cellRenderer.getTreeCellRendererComponent(tree, node, isSelected, tree.isExpanded(row),
                                                          node == null || tree.model.isLeaf(node), row, hasFocus)
  }
}
