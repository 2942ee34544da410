package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeCommonBehavior
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import javax.swing.KeyStroke

/**
 * The usual shortcut of a common behavior (Enter accepts a dialog, Escape cancels it, Insert adds to
 * a table, ...); none for the others.
 */
fun getCustomShortCut(behavior: BeCommonBehavior): ShortcutSet {
  // A null second keystroke makes each shortcut a single keystroke.
  fun keys(vararg strokes: KeyStroke) = CustomShortcutSet(*strokes.map { KeyboardShortcut(it, null) }.toTypedArray())
  return when (behavior) {
    BeCommonBehavior.DIALOG_ACCEPT_BUTTON -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))
    BeCommonBehavior.DIALOG_CANCEL_BUTTON, BeCommonBehavior.CLOSE -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
    BeCommonBehavior.DIALOG_HELP -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0))
    BeCommonBehavior.TABLE_ADD -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0))
    BeCommonBehavior.TABLE_DELETE -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0))
    // Alt with Up or Down moves rows. Plain Up and Down are the UP and DOWN behaviors.
    BeCommonBehavior.TABLE_MOVE_UP -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_DOWN_MASK))
    BeCommonBehavior.TABLE_MOVE_DOWN -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK))
    BeCommonBehavior.TABLE_EDIT -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0))
    // Uses Ctrl, not Meta, on every platform.
    BeCommonBehavior.TABLE_DUPLICATE -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK))
    // Search and filter share Ctrl+F.
    BeCommonBehavior.SEARCH, BeCommonBehavior.FILTER -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK))
    BeCommonBehavior.UP -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0))
    BeCommonBehavior.DOWN -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0))
    BeCommonBehavior.LEFT -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0))
    // Any behavior not listed gets an empty set, which means no shortcut.
    BeCommonBehavior.RIGHT -> keys(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0))
    else -> CustomShortcutSet()
  }
}
