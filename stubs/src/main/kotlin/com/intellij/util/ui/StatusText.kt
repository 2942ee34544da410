// Stand-in for the IDE platform's status text: the text a component paints in its middle while it shows nothing.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Graphics
import javax.swing.JComponent
import javax.swing.UIManager

open class StatusText(private val owner: JComponent? = null) {
  var text: String = ""
    set(value) {
      field = value
      owner?.repaint()
    }

  fun clear(): StatusText {
    text = ""
    return this
  }

  fun appendText(part: String): StatusText {
    text += part
    return this
  }

  fun paint(g: Graphics) {
    val component = owner ?: return
    if (text.isEmpty()) return
    val metrics = g.getFontMetrics(component.font)
    g.color = UIManager.getColor("Label.disabledForeground") ?: Color.GRAY
    g.drawString(text, (component.width - metrics.stringWidth(text)) / 2, metrics.ascent + 8)
  }
}
