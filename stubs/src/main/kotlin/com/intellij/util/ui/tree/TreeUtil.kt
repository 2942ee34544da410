// Stand-in for the IDE platform's TreeUtil: selecting the first node of a tree.
package com.intellij.util.ui.tree

import javax.swing.JTree

object TreeUtil {
  @JvmStatic
  fun selectFirstNode(tree: JTree) {
    if (tree.rowCount > 0) tree.setSelectionRow(0)
  }
}
