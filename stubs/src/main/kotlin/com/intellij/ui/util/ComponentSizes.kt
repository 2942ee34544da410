// Stand-in for the IDE platform's component size helpers: the preferred width alone.
package com.intellij.ui.util

import java.awt.Dimension
import javax.swing.JComponent

var JComponent.preferredWidth: Int
  get() = preferredSize.width
  set(value) {
    preferredSize = Dimension(value, preferredSize.height)
  }
