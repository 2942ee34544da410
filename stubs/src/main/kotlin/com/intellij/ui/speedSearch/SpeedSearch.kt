// Stand-in for the IDE platform's SpeedSearch: a search text typed into a component it listens to; Escape and
// Backspace take it back, each change is told to the change listeners.
package com.intellij.ui.speedSearch

import java.awt.event.KeyEvent
import java.awt.event.KeyListener

open class SpeedSearch : SpeedSearchSupply(), KeyListener {
  private var pattern = ""

  override val enteredPrefix: String? get() = pattern.ifEmpty { null }

  fun updatePattern(text: String) {
    val old = pattern
    pattern = text
    if (old != text) fireStateChanged(old, text)
  }

  override fun keyTyped(e: KeyEvent) {
    val c = e.keyChar
    if (c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c)) return
    updatePattern(pattern + c)
    e.consume()
  }

  override fun keyPressed(e: KeyEvent) {
    when {
      e.keyCode == KeyEvent.VK_ESCAPE && pattern.isNotEmpty() -> { updatePattern(""); e.consume() }
      e.keyCode == KeyEvent.VK_BACK_SPACE && pattern.isNotEmpty() -> { updatePattern(pattern.dropLast(1)); e.consume() }
    }
  }

  override fun keyReleased(e: KeyEvent) {}
}
