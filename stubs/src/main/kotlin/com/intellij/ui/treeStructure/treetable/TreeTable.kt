// Stand-in for the IDE platform's tree table: a table whose rows are the rows of its tree.
package com.intellij.ui.treeStructure.treetable

import com.intellij.ui.treeStructure.Tree
import javax.swing.JTable
import javax.swing.tree.TreeModel

open class TreeTable(treeModel: TreeModel) : JTable() {
  val tree: TreeTableTree = TreeTableTree(treeModel, this)
}

/** The tree of a [TreeTable]. */
open class TreeTableTree(model: TreeModel, val treeTable: TreeTable?) : Tree(model)
