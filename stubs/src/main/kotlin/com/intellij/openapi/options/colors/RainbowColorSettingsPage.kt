// Stand-in for the IDE platform's RainbowColorSettingsPage: a color settings page of a language with rainbow
// highlighting.
package com.intellij.openapi.options.colors

import com.intellij.lang.Language
import com.intellij.openapi.editor.colors.TextAttributesKey

interface RainbowColorSettingsPage : ColorSettingsPage {
  fun getLanguage(): Language?

  fun getRainbowDescriptors(): Map<String?, TextAttributesKey?>
}
