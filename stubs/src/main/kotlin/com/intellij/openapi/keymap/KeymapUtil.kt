// Stand-in for the IDE platform's KeymapUtil: the text of shortcuts, as the key strokes' modifiers and keys.
package com.intellij.openapi.keymap

import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.Shortcut
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import javax.swing.KeyStroke

object KeymapUtil {
  @JvmStatic
  fun getShortcutsText(shortcuts: Array<Shortcut>): String =
    shortcuts.filterIsInstance<KeyboardShortcut>().joinToString(", ") { shortcut ->
      listOfNotNull(shortcut.firstKeyStroke, shortcut.secondKeyStroke).joinToString(", ") { it.text() }
    }

  private fun KeyStroke.text(): String =
    listOfNotNull(InputEvent.getModifiersExText(modifiers).takeIf { it.isNotEmpty() }, KeyEvent.getKeyText(keyCode)).joinToString("+")
}
