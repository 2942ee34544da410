// Stand-in for the IDE platform's NonOpaquePanel: a transparent JPanel.
package com.intellij.ui.components.panels

import java.awt.LayoutManager
import javax.swing.JPanel

open class NonOpaquePanel(layout: LayoutManager?) : JPanel(layout) {
  constructor() : this(java.awt.BorderLayout())

  init {
    isOpaque = false
  }
}
