// Stand-in for the IDE platform's Keymap: the shortcuts of actions by action id.
package com.intellij.openapi.keymap

import com.intellij.openapi.actionSystem.Shortcut

class Keymap(val name: String) {
  private val shortcuts = HashMap<String, MutableList<Shortcut>>()

  fun getShortcuts(actionId: String?): Array<Shortcut> = shortcuts[actionId]?.toTypedArray() ?: Shortcut.EMPTY_ARRAY

  fun addShortcut(actionId: String, shortcut: Shortcut) {
    shortcuts.getOrPut(actionId) { ArrayList() }.add(shortcut)
  }
}
