// Stand-in for the IDE platform's ColorSettingsPage: a settings page naming the text attributes keys it shows.
package com.intellij.openapi.options.colors

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.extensions.ExtensionPointName

class AttributesDescriptor(val displayName: String, val key: TextAttributesKey)

interface ColorSettingsPage {
  fun getAttributeDescriptors(): Array<AttributesDescriptor>

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<ColorSettingsPage>("com.intellij.colorSettingsPage")
  }
}
