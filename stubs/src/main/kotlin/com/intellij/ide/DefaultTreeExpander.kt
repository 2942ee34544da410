// Stand-in for the IDE platform's tree expander (the Expand All / Collapse All actions): it expands or
// collapses every row of a tree.
package com.intellij.ide

import javax.swing.JTree

interface TreeExpander {
  fun expandAll()
  fun collapseAll()
  fun canExpand(): Boolean = true
  fun canCollapse(): Boolean = true
}

open class DefaultTreeExpander(private val tree: JTree) : TreeExpander {
  override fun expandAll() {
    var row = 0
    while (row < tree.rowCount) tree.expandRow(row++)
  }

  override fun collapseAll() {
    for (row in tree.rowCount - 1 downTo 0) tree.collapseRow(row)
  }
}
