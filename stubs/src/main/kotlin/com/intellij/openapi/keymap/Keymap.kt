// Stand-in for the IDE platform's Keymap: the shortcuts of actions by action id.
package com.intellij.openapi.keymap

import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.Shortcut
import javax.swing.KeyStroke

class Keymap(val name: String) {
  private val shortcuts = HashMap<String, MutableList<Shortcut>>()

  fun getShortcuts(actionId: String?): Array<Shortcut> = shortcuts[actionId]?.toTypedArray() ?: Shortcut.EMPTY_ARRAY

  /** The ids of the actions bound to the single keystroke [firstKeyStroke]. */
  fun getActionIds(firstKeyStroke: KeyStroke): Array<String> = shortcuts.filterValues { list ->
    list.any { it is KeyboardShortcut && it.firstKeyStroke == firstKeyStroke && it.secondKeyStroke == null }
  }.keys.toTypedArray()

  fun addShortcut(actionId: String, shortcut: Shortcut) {
    shortcuts.getOrPut(actionId) { ArrayList() }.add(shortcut)
  }

  fun removeShortcut(actionId: String, shortcut: Shortcut) {
    shortcuts[actionId]?.remove(shortcut)
  }
}
