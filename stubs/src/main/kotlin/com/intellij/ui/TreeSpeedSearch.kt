// Stand-in for the IDE platform's tree and tree table speed search: typing into the component selects the
// first row whose text matches what was typed.
package com.intellij.ui

import com.intellij.ui.speedSearch.SpeedSearch
import com.intellij.ui.treeStructure.treetable.TreeTable
import javax.swing.JComponent
import javax.swing.JTree

open class TreeSpeedSearch protected constructor(private val component: JComponent, private val tree: JTree) : SpeedSearch() {
  private var comparator = SpeedSearchComparator(false)

  fun setComparator(comparator: SpeedSearchComparator) {
    this.comparator = comparator
  }

  protected fun install() {
    component.addKeyListener(this)
    installSupplyTo(component)
    addChangeListener {
      val pattern = enteredPrefix ?: return@addChangeListener
      (0 until tree.rowCount).firstOrNull { comparator.matchingFragment(pattern, tree.getPathForRow(it).lastPathComponent.toString()) != null }
        ?.let { tree.setSelectionRow(it) }
    }
  }

  companion object {
    @JvmStatic
    fun installOn(tree: JTree): TreeSpeedSearch = TreeSpeedSearch(tree, tree).apply { install() }
  }
}

class TreeTableSpeedSearch private constructor(table: TreeTable) : TreeSpeedSearch(table, table.tree) {
  companion object {
    @JvmStatic
    fun installOn(table: TreeTable): TreeTableSpeedSearch = TreeTableSpeedSearch(table).apply { install() }
  }
}
