// Stand-in for the IDE platform's Wrapper: a panel showing one component, which can be replaced.
package com.intellij.ui.components.panels

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

open class Wrapper() : JPanel(BorderLayout()) {
  constructor(content: JComponent) : this() {
    setContent(content)
  }

  open fun setContent(content: JComponent?) {
    removeAll()
    if (content != null) add(content, BorderLayout.CENTER)
    revalidate()
    repaint()
  }
}
