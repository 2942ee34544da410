/*
 * Turns shortcut text into Swing keyboard shortcuts and back, and binds a shortcut set on a
 * component to a listener's reaction signal. Text is parsed with KeyStroke.getKeyStroke. Strings
 * it cannot parse are dropped, except for a BeContextActionShortcut, where one bad string voids
 * the whole set. A context shortcut with an action id is resolved from the active keymap instead
 * of from its text.
 */
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.actionSystem.impl.ProxyShortcutSet
import com.intellij.openapi.keymap.KeymapManager
import com.intellij.openapi.project.DumbAwareAction
import com.jetbrains.ide.model.uiautomation.BeActionListener
import com.jetbrains.ide.model.uiautomation.BeContextActionShortcut
import com.jetbrains.ide.model.uiautomation.BeEmptyData
import com.jetbrains.ide.model.uiautomation.BeShortcutListener
import javax.swing.JComponent
import javax.swing.KeyStroke
import javax.swing.SwingUtilities

/**
 * Only keyboard shortcuts count, and only their first keystroke, so a two-stroke chord is reported
 * by its first stroke. Empty strings are skipped.
 */
fun ShortcutSet.getStringPresentation() =
  shortcuts.filterIsInstance<KeyboardShortcut>()
    .mapNotNull { it.firstKeyStroke.toString().takeIf(String::isNotEmpty) }

/**
 * The action id is set only when the set is a ProxyShortcutSet and is null otherwise, so
 * getShortcutSet(BeContextActionShortcut) then falls back to the string list.
 */
fun ShortcutSet.getContextActionShortcut() =
  BeContextActionShortcut((this as? ProxyShortcutSet)?.actionId, getStringPresentation())

fun JComponent.registerShortcuts(shortcuts: ShortcutSet?, actionListener: BeActionListener) {
  // With a null set nothing is registered. The anonymous action fires the listener's reaction with
  // BeEmptyData on each trigger and updates on the background thread.
  if (shortcuts != null) {
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.BGT
      }

      override fun actionPerformed(e: AnActionEvent) {
        actionListener.reaction.fire(BeEmptyData())
      }

      override fun displayTextInToolbar(): Boolean {
        return false
      }

      override fun update(e: AnActionEvent) {
        // Intentionally empty: the presentation is left unchanged
      }
    }.registerCustomShortcutSet(shortcuts, this)
  }
}

fun getShortcutSet(actionListener: BeShortcutListener, component: JComponent): ShortcutSet? =
  getShortcutSet(actionListener.shortcuts, component, actionListener.overrideDefault)

fun getShortcutSet(shortcutsPresentation: List<String>, component: JComponent,
                   overrideDefault: Boolean): ShortcutSet? {
  val shortcuts = shortcutsPresentation.mapNotNull {
    getShortcut(it, component, overrideDefault)
  }
  // Strings that fail to parse, or that clash with the component's UI input maps, are dropped. If
  // none remain, null is returned instead of an empty set.
  return if (shortcuts.isEmpty()) null else CustomShortcutSet(*shortcuts.toTypedArray())
}

fun getShortcut(shortcutTextPresentation: String, component: JComponent,
                overrideDefault: Boolean): KeyboardShortcut? {
  val keyStroke = KeyStroke.getKeyStroke(shortcutTextPresentation)
                  ?: return null
  // Unless overrideDefault is set, a keystroke already bound in any of the component's three UI
  // input maps is rejected, so the default binding stays in effect.
  if (!overrideDefault) {
    if (SwingUtilities.getUIInputMap(component, JComponent.WHEN_IN_FOCUSED_WINDOW)?.get(keyStroke) != null) return null
    if (SwingUtilities.getUIInputMap(component, JComponent.WHEN_FOCUSED)?.get(keyStroke) != null) return null
    if (SwingUtilities.getUIInputMap(component, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)?.get(keyStroke) != null) return null
  }
  return KeyboardShortcut(keyStroke, null)
}

fun getShortcutSet(actionShortcut: BeContextActionShortcut): ShortcutSet? {
  // The keymap lookup takes precedence over the listed strings. It gives an empty set, not null,
  // when the action has no shortcuts.
  if (actionShortcut.shortcutActionId != null) {
    val activeKeymap = KeymapManager.getInstance().activeKeymap
    val shortcuts = activeKeymap.getShortcuts(actionShortcut.shortcutActionId)
    return CustomShortcutSet(*shortcuts)
  }

  val list = mutableListOf<KeyboardShortcut>()
  for (shortcut in actionShortcut.shortcuts) {
    // Unlike the list overload, one unparseable string makes the whole result null instead of
    // being skipped. For example, ["ctrl A", "bad"] gives null.
    val keyStroke = KeyStroke.getKeyStroke(shortcut) ?: return null
    list += KeyboardShortcut(keyStroke, null)
  }
  return if (list.isEmpty()) null else CustomShortcutSet(*list.toTypedArray())
}
