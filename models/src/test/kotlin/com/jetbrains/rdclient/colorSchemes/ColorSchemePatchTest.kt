package com.jetbrains.rdclient.colorSchemes

import com.intellij.lang.Language
import com.intellij.openapi.editor.colors.ColorKey
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.colors.impl.AbstractColorsScheme
import com.intellij.openapi.editor.colors.impl.EditorColorsSchemeImpl
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.TextAttributes
import com.jetbrains.ide.model.highlighterRegistration.SettingsPageDisplayPriority
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.awt.Color
import java.awt.Font

class ColorSchemePatchTest {
  @Test
  fun `patch reads the backend's attributes and colors into the scheme, inherited keys through their fallbacks`() {
    val base = TextAttributesKey.createTextAttributesKey("PATCH_TEST_BASE")
    val inherited = TextAttributesKey.createTextAttributesKey("PATCH_TEST_INHERITED", base)
    val baseColor = ColorKey.createColorKey("PATCH_TEST_BASE_COLOR")
    val inheritedColor = ColorKey.createColorKey("PATCH_TEST_INHERITED_COLOR", baseColor)
    val own = TextAttributes(Color.RED, null, Color.BLUE, EffectType.WAVE_UNDERSCORE, Font.BOLD)

    // Only the parentless constructor is deprecated, so the suppression covers it alone.
    @Suppress("DEPRECATION")
    val scheme = EditorColorsSchemeImpl(null).apply {
      // The markers resolve the inherited key and colour through their fallbacks, so both read
      // back the base's values: own and GREEN.
      patch(mapOf(base.externalName to own, inherited.externalName to AbstractColorsScheme.INHERITED_ATTRS_MARKER),
            mapOf(baseColor.externalName to Color.GREEN, inheritedColor.externalName to AbstractColorsScheme.INHERITED_COLOR_MARKER))
    }

    assertEquals(own, scheme.getAttributes(base))
    assertEquals(own, scheme.getAttributes(inherited))
    assertEquals(Color.GREEN, scheme.getColor(baseColor))
    assertEquals(Color.GREEN, scheme.getColor(inheritedColor))
  }

  @Test
  fun `a rainbow page whose name is no registered language stands for any language`() {
    val rainbow = mapOf<String?, TextAttributesKey?>("r1" to TextAttributesKey.createTextAttributesKey("PATCH_TEST_RAINBOW"))
    // "No Such Language" matches no registered language, so the page's language falls back to
    // Language.ANY.
    val page = ProtocolRainbowColorSettingsPage("No Such Language", SettingsPageDisplayPriority.KEY_LANGUAGE_SETTINGS.toDisplayPriority(), "",
                                                emptyArray(), emptyArray(), emptyMap(), emptyMap(), null, rainbow)
    assertSame(Language.ANY, page.getLanguage())
  }
}
