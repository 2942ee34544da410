// Stand-in for the IDE platform's Tree: a JTree that shows a status text while it has no rows and can paint
// itself busy.
package com.intellij.ui.treeStructure

import com.intellij.util.ui.StatusText
import java.awt.Color
import java.awt.Graphics
import javax.swing.JTree
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

open class Tree(model: TreeModel) : JTree(model) {
  val emptyText: StatusText = StatusText(this)

  /**
   * Setting this only repaints; the platform's Tree also animates a busy icon.
   */
  var isPaintBusy: Boolean = false
    set(value) {
      field = value
      repaint()
    }

  protected open fun shouldShowBusyIconIfNeeded(): Boolean = false

  /** The background of a row; null for the tree's own. */
  open fun getPathBackground(path: TreePath, row: Int): Color? = null

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (rowCount == 0) emptyText.paint(g)
  }
}
