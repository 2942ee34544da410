package com.jetbrains.rd.ui.util

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.highlighterRegistration.IdeaTextAttributesKey
import com.jetbrains.rd.ide.model.RichAttributedStringModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Color
import java.awt.Font

class RichAttributedModelExTest {
  @Test
  fun `a rich text part is drawn with the scheme's attributes of its key's fallback`() {
    ApplicationManager.setApplication(ApplicationImpl())
    val base = TextAttributesKey.createTextAttributesKey("RICH_TEXT_TEST_BASE")
    // Only the base key gets attributes in the global scheme, so the derived key's look can come
    // only from its fallback.
    EditorColorsManager.getInstance().globalScheme.setAttributes(
      base, TextAttributes(Color(200, 0, 0), null, Color.BLUE, EffectType.WAVE_UNDERSCORE, Font.BOLD))
    // The derived key falls back to the base key, which has no fallback of its own.
    val key = IdeaTextAttributesKey(IdeaTextAttributesKey(null, "RICH_TEXT_TEST_BASE"), "RICH_TEXT_TEST_DERIVED")

    val attributes = RichAttributedStringModel(key, "value").toSimpleTextAttributes()

    assertEquals(Color(200, 0, 0), attributes.fgColor)
    // The wave underscore's effect color becomes the wave color.
    assertEquals(Color.BLUE, attributes.waveColor)
    // The bold font type and the wave effect combine into the bold and waved styles.
    assertEquals(SimpleTextAttributes.STYLE_BOLD or SimpleTextAttributes.STYLE_WAVED, attributes.style)
  }
}
