/*
 * A color settings page that adds rainbow highlighting to ProtocolColorSettingsPage. Every
 * constructor argument except rainbowTypes passes straight to the base page, and rainbowTypes
 * becomes the page's rainbow descriptors.
 */
package com.jetbrains.rdclient.colorSchemes

import com.intellij.lang.Language
import com.intellij.lang.LanguageUtil
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.options.colors.AttributesDescriptor
import com.intellij.openapi.options.colors.ColorDescriptor
import com.intellij.openapi.options.colors.RainbowColorSettingsPage
import com.intellij.psi.codeStyle.DisplayPriority

/**
 * The rainbowTypes map is held as a private property; none of the other constructor parameters are
 * stored by this class.
 */
class ProtocolRainbowColorSettingsPage(
  name: String,
  _priority: DisplayPriority,
  text: String,
  attributeDescriptors: Array<AttributesDescriptor>,
  colorDescriptors: Array<ColorDescriptor>,
  additionalHighlightingMap: Map<String?, TextAttributesKey?>,
  additionalInlineElementMap: Map<String?, TextAttributesKey?>,
  additionalDataMap: Map<String?, String?>?,
  private val rainbowTypes: Map<String?, TextAttributesKey?>
) : ProtocolColorSettingsPage(
  name,
  _priority,
  text,
  attributeDescriptors,
  colorDescriptors,
  additionalHighlightingMap,
  additionalInlineElementMap,
  additionalDataMap
), RainbowColorSettingsPage {

  /**
   * Matches the page's display name against registered languages and falls back to Language.ANY
   * rather than null when no name matches.
   */
  override fun getLanguage(): Language {
    return LanguageUtil.findRegisteredLanguage(displayName) ?: Language.ANY
  }

  /**
   * Returns the same map object given to the constructor, with nothing filtered or added.
   */
  override fun getRainbowDescriptors(): Map<String?, TextAttributesKey?> = rainbowTypes
}
