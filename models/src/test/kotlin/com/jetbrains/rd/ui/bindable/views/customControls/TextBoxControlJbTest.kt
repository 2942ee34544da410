package com.jetbrains.rd.ui.bindable.views.customControls

import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTextBoxSettings
import com.jetbrains.ide.model.uiautomation.UpdateSourceTrigger
import com.jetbrains.ide.model.uiautomation.ValidationTrigger
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.event.FocusEvent
import javax.swing.JFrame
import javax.swing.SwingUtilities

class TextBoxControlJbTest {
  /**
   * Builds the view, records every revalidate trigger and packs the field into a frame. The
   * lifetime is ended and the frame disposed even when the test fails.
   */
  private fun shown(box: BeTextBox, test: (TextBoxControlJb, List<ValidationTrigger>) -> Unit) = SwingUtilities.invokeAndWait {
    val lifetime = LifetimeDefinition()
    val triggers = ArrayList<ValidationTrigger>()
    val field = box.getView(lifetime) as TextBoxControlJb
    box.revalidate.advise(lifetime) { triggers.add(it) }
    // pack makes the frame displayable, so the field is in a realized hierarchy during the test.
    val frame = JFrame().apply { contentPane.add(field); pack() }
    try {
      test(field, triggers)
    } finally {
      lifetime.terminate()
      frame.dispose()
    }
  }

  @Test
  fun `a text box shows its model's text and placeholder, and typing goes back to the model`() {
    val box = BeTextBox(BeTextBoxSettings()).apply { text.set("Debug"); placeholder.set("Configuration") }
    shown(box) { field, triggers ->
      assertEquals("Debug", field.text)
      assertEquals("Configuration", field.emptyText.text)
      box.text.set("Release")
      assertEquals("Release", field.text)
      // Text set from the model requests no validation.
      assertEquals(emptyList<ValidationTrigger>(), triggers)

      // Offset 7 is the end of "Release", so this appends "64".
      field.document.insertString(7, "64", null)
      assertEquals("Release64", box.text.value)
      assertEquals(listOf(ValidationTrigger.ValueChanged), triggers)
      // The caret follows the insertion: 7 + 2 = 9.
      assertEquals(9, box.settings.caret.value)
      // a caret out of the text is ignored, and a later one still moves the field's caret
      box.settings.caret.set(20)
      box.settings.caret.set(3)
      assertEquals(3, field.caretPosition)
    }
  }

  @Test
  fun `a text box updated on focus loss keeps the model's text until the focus goes`() {
    // With a LostFocus trigger, typed text stays in the field until focus leaves.
    val box = BeTextBox(BeTextBoxSettings(UpdateSourceTrigger.LostFocus)).apply { text.set("a") }
    shown(box) { field, triggers ->
      field.document.insertString(1, "b", null)
      assertEquals("a", box.text.value)
      // Focus loss is simulated through the listeners. That single call pushes "ab" to the model.
      field.focusListeners.forEach { it.focusLost(FocusEvent(field, FocusEvent.FOCUS_LOST)) }
      assertEquals("ab", box.text.value)
      // Only the latest trigger is checked. Earlier ones from typing are not asserted.
      assertEquals(ValidationTrigger.FocusLost, triggers.last())
    }
  }
}
