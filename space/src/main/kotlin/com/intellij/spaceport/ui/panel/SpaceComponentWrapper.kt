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

  /** The shown content; null leaves the wrapper empty. */
  var content: JComponent? = null
    /**
     * Renamed on the JVM so that this setter does not clash with the setContent function below.
     */
    @JvmName("changeContent") set(value) {
      field = value
      removeAll()
      value?.let { addToCenter(it) }
      revalidate()
      repaint()
    }

  fun setContent(content: JComponent) {
    this.content = content
  }
}
