/*
 * Recognizes clipboard paste and copy actions by their action ids. A key event counts as paste
 * when it maps to a keystroke and the active keymap binds that keystroke to any id in the paste
 * set.
 */
package com.jetbrains.rdclient.copyPaste

import com.intellij.openapi.keymap.KeymapManager
import com.intellij.ui.KeyStrokeAdapter
import org.jetbrains.annotations.NonNls
import java.awt.event.KeyEvent

@NonNls
val PASTE_ACTIONS_IDS: Set<String> = setOf(
  "\$Paste",
  "EditorPaste",
  "EditorPasteSimple",
  "PasteMultiple",
  "CompareClipboardWithSelection",
  "ChangesView.ApplyPatchFromClipboard",
  "Unscramble",
  "XDebugger.CompareValueWithClipboard"
)

fun isClipboardPasteAction(actionId: String): Boolean = actionId in PASTE_ACTIONS_IDS


@Suppress("unused")
@NonNls
val COPY_ACTIONS_IDS: Set<String> = setOf(
  "\$Copy",
  "EditorCopy",
)

/**
 *  Checks if a key event is bound to clipboard "Paste" action
 */
fun isClipboardPasteEvent(keyEvent: KeyEvent): Boolean {
  // An event with no default keystroke cannot be bound in the keymap, so it is reported as not a
  // paste.
  val keyStroke = KeyStrokeAdapter.getDefaultKeyStroke(keyEvent) ?: return false
  val actionIds = KeymapManager.getInstance().activeKeymap.getActionIds(keyStroke)

  return actionIds.any(::isClipboardPasteAction)
}
