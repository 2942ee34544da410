// Stand-in for the IDE platform's RowIcon interface: icons drawn side by side.
package com.intellij.ui.icons

import javax.swing.Icon

interface RowIcon : Icon {
  val allIcons: List<Icon>
}
