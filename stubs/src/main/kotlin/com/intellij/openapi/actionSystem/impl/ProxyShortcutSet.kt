// Stand-in for the IDE platform's ProxyShortcutSet: the shortcuts that an action has in the active keymap.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.Shortcut
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.keymap.KeymapManager

class ProxyShortcutSet(val actionId: String) : ShortcutSet {
  override fun getShortcuts(): Array<Shortcut> = KeymapManager.getInstance().activeKeymap.getShortcuts(actionId)
}
