package com.intellij.spaceport.ui.panel

import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.JComponent

/**
 * A panel whose whole content can be replaced.
 */
class SpaceComponentWrapper : BorderLayoutPanel() {
  init {
    isOpaque = false
  }

  fun setContent(content: JComponent) {
    removeAll()
    addToCenter(content)
    revalidate()
    repaint()
  }
}
