package com.jetbrains.rdclient.colorSchemes

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.options.colors.AttributesDescriptor
import com.intellij.openapi.options.colors.ColorDescriptor
import com.intellij.openapi.options.colors.ColorSettingsPage
import com.intellij.psi.codeStyle.DisplayPriority

/**
 * Color settings page described by the backend: its name, place, demo text, the keys it shows and the tags of its demo text.
 */
open class ProtocolColorSettingsPage(
  val displayName: String,
  val priority: DisplayPriority,
  val text: String,
  private val attributeDescriptors: Array<AttributesDescriptor>,
  val colorDescriptors: Array<ColorDescriptor>,
  val additionalHighlightingMap: Map<String?, TextAttributesKey?>,
  val additionalInlineElementMap: Map<String?, TextAttributesKey?>,
  val additionalDataMap: Map<String?, String?>?
) : ColorSettingsPage {
  /**
   * The array is returned as given, not copied, so a caller that changes it changes what the page
   * shows.
   */
  override fun getAttributeDescriptors(): Array<AttributesDescriptor> = attributeDescriptors
}
