package com.jetbrains.rdclient.copyPaste

import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.keymap.KeymapManager
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import javax.swing.JPanel
import javax.swing.KeyStroke

class FrontendCopyPasteUtilTest {
  @Test
  fun `a key event is a paste when the active keymap binds its keystroke to a paste action`() {
    val keymap = KeymapManager.getInstance().activeKeymap
    // Ctrl+V is bound to paste and Ctrl+C to copy in the active keymap, so the paste check can be
    // decided only through the keymap.
    keymap.addShortcut("EditorPaste", KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), null))
    keymap.addShortcut("EditorCopy", KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), null))
    // Ctrl is held to match the modifiers of the shortcuts above.
    fun pressed(code: Int) = KeyEvent(JPanel(), KeyEvent.KEY_PRESSED, 0L, InputEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED)

    assertTrue(isClipboardPasteEvent(pressed(KeyEvent.VK_V)))
    assertFalse(isClipboardPasteEvent(pressed(KeyEvent.VK_C)))
  }
}
