// Stand-in for the IDE platform's ListTreeTableModelOnColumns: a tree model whose columns are ColumnInfos of its
// nodes.
package com.intellij.ui.treeStructure.treetable

import com.intellij.util.ui.ColumnInfo
import javax.swing.JTree
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeNode

open class ListTreeTableModelOnColumns(root: TreeNode, val columnInfos: Array<ColumnInfo<*, *>>) : DefaultTreeModel(root), TreeTableModel {
  override fun getColumnCount(): Int = columnInfos.size

  override fun getColumnName(column: Int): String = columnInfos[column].name

  override fun getColumnClass(column: Int): Class<*> = if (column == 0) TreeTableModel::class.java else Any::class.java

  @Suppress("UNCHECKED_CAST")
  override fun getValueAt(node: Any?, column: Int): Any? = node?.let { (columnInfos[column] as ColumnInfo<Any, *>).valueOf(it) }

  @Suppress("UNCHECKED_CAST")
  override fun isCellEditable(node: Any?, column: Int): Boolean = node != null && (columnInfos[column] as ColumnInfo<Any, *>).isCellEditable(node)

  /**
   * Drops the value; the platform's passes it to ColumnInfo.setValue.
   */
  override fun setValueAt(aValue: Any?, node: Any?, column: Int) {}

  override fun setTree(tree: JTree?) {}
}
