// Stand-in for the IDE platform's KeyStrokeAdapter: the keystroke a key event stands for.
package com.intellij.ui

import java.awt.event.KeyEvent
import javax.swing.KeyStroke

object KeyStrokeAdapter {
  /** The keystroke of a pressed or released key (its code and modifiers); null for a typed character or a consumed event. */
  @JvmStatic
  fun getDefaultKeyStroke(event: KeyEvent?): KeyStroke? {
    if (event == null || event.isConsumed || event.id == KeyEvent.KEY_TYPED || event.keyCode == KeyEvent.VK_UNDEFINED) return null
    return KeyStroke.getKeyStroke(event.keyCode, event.modifiersEx, event.id == KeyEvent.KEY_RELEASED)
  }
}
