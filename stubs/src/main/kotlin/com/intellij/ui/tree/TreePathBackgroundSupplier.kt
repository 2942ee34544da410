// Stand-in for the IDE platform's supplier of a tree row's background.
package com.intellij.ui.tree

import java.awt.Color
import javax.swing.tree.TreePath

interface TreePathBackgroundSupplier {
  fun getPathBackground(path: TreePath, row: Int): Color?
}
