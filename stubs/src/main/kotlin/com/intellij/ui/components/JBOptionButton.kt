// Stand-in for the IDE platform's JBOptionButton: a button for its main action with a drop-down of the
// other options.
package com.intellij.ui.components

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Action
import javax.swing.JButton
import javax.swing.JPopupMenu

class JBOptionButton(action: Action?, options: Array<Action>?) : JButton(action) {
  var options: Array<Action>? = options

  init {
    if (!options.isNullOrEmpty()) {
      text = "$text \u25BE"
      addMouseListener(object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent) {
          if (e.x < width - 20) return
          e.consume()
          JPopupMenu().apply { this@JBOptionButton.options?.forEach { add(it) } }.show(this@JBOptionButton, 0, height)
        }
      })
    }
  }
}
