package com.jetbrains.rdclient.daemon.highlighters.gutterMarks.dotnet.bulbs

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.keymap.KeymapManager
import com.intellij.util.ui.EmptyIcon
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import javax.swing.KeyStroke

class FrontendBulbRendererTest {
  @Test
  fun `bulbs of one intention are one mark whatever wraps it, and the tooltip names the keymap's shortcut`() {
    val makeSealed = object : IntentionAction {}
    val wrapped = object : IntentionActionDelegate {
      override fun getDelegate(): IntentionAction = makeSealed
    }
    val bulb = FrontendBulbRenderer(EmptyIcon.create(16), 5, IntentionActionWithTextCaching(makeSealed, "Make sealed"))

    // Equality ignores the weight (3 against 5) and unwraps an IntentionActionDelegate, so only
    // the inner action and the text decide it.
    assertEquals(bulb, FrontendBulbRenderer(EmptyIcon.create(16), 3, IntentionActionWithTextCaching(wrapped, "Make sealed")))
    // The same action under a different text is a different mark.
    assertNotEquals(bulb, FrontendBulbRenderer(EmptyIcon.create(16), 5, IntentionActionWithTextCaching(makeSealed, "Make static")))
    assertEquals(5, bulb.getWeight())
    assertEquals("Intention action: Make sealed", bulb.accessibleName)

    val shortcut = KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK), null)
    val keymap = KeymapManager.getInstance().activeKeymap
    // The tooltip reads the shortcut of "ShowIntentionActions" from the active keymap, which is
    // shared application state.
    keymap.addShortcut("ShowIntentionActions", shortcut)
    try {
      assertEquals("Click or press Alt+Enter to show the intention actions", bulb.tooltipText)
    }
    finally {
      // Removed in finally so a failed assertion does not leave Alt+Enter bound for later tests.
      keymap.removeShortcut("ShowIntentionActions", shortcut)
    }
  }
}
