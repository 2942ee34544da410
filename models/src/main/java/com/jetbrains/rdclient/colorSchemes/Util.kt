/*
 * Helpers that bring protocol-supplied color settings into IntelliJ color schemes.
 * toDisplayPriority maps the protocol priority enum one-to-one onto the platform DisplayPriority.
 * patch fills a throwaway scheme, serializes it to XML, and adds option elements for entries
 * marked inherited. It then reads the "attributes" and "colors" sections back into the receiver.
 */
package com.jetbrains.rdclient.colorSchemes

import com.intellij.openapi.editor.colors.ColorKey
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.colors.impl.AbstractColorsScheme
import com.intellij.openapi.editor.colors.impl.EditorColorsSchemeImpl
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.psi.codeStyle.DisplayPriority
import com.jetbrains.ide.model.highlighterRegistration.SettingsPageDisplayPriority
import com.jetbrains.ide.model.highlighterRegistration.SettingsPageDisplayPriority.*
import java.awt.Color
import org.jdom.Element

/**
 * The when has no else branch, so a new SettingsPageDisplayPriority constant stops compilation
 * until it is mapped here.
 */
fun SettingsPageDisplayPriority.toDisplayPriority(): DisplayPriority = when (this) {
  GENERAL_SETTINGS -> DisplayPriority.GENERAL_SETTINGS
  FONT_SETTINGS -> DisplayPriority.FONT_SETTINGS
  COMMON_SETTINGS -> DisplayPriority.COMMON_SETTINGS
  CODE_SETTINGS -> DisplayPriority.CODE_SETTINGS
  KEY_LANGUAGE_SETTINGS -> DisplayPriority.KEY_LANGUAGE_SETTINGS
  LANGUAGE_SETTINGS -> DisplayPriority.LANGUAGE_SETTINGS
  OTHER_SETTINGS -> DisplayPriority.OTHER_SETTINGS
}

// Serializes the given attributes and colors through a temporary scheme and reads them into this scheme,
// keeping inherited keys linked to their fallback keys.
fun AbstractColorsScheme.patch(attributes: Map<String, TextAttributes>, colors: Map<String, Color>) {
  // The temporary scheme has a null parent, and find returns a key for any name, including names
  // not registered before.
  val origin = EditorColorsSchemeImpl(null).apply {
    name = "temp"
    for ((name, attributes) in attributes) {
      setAttributes(TextAttributesKey.find(name), attributes)
    }
    for ((name, color) in colors) {
      setColor(ColorKey.find(name), color)
    }
  }

  // If the serialized scheme has no "attributes" child, the whole block is skipped and no
  // attributes are read.
  origin.writeScheme().getChild("attributes")?.let { attrs ->
    for ((externalName, marker) in origin.directlyDefinedAttributes) {
      @Suppress("release", "DEPRECATION")
      if (marker === AbstractColorsScheme.INHERITED_ATTRS_MARKER) {
        val key = TextAttributesKey.find(externalName)
        // When the key has no fallback key, continue drops this entry, so no option element is
        // written for it.
        attrs.addContent(Element("option").setAttribute("name", key.externalName).setAttribute("baseAttributes",
                                                                                              key.fallbackAttributeKey?.externalName
                                                                                              ?: continue))
      }
    }
    readAttributes(attrs)
  }

  // The scheme is serialized a second time for colors, and this pass checks the same
  // directlyDefinedAttributes map but compares against the color marker.
  origin.writeScheme().getChild("colors")?.let { colors ->
    for ((externalName, marker) in origin.directlyDefinedAttributes) {
      @Suppress("release", "DEPRECATION")
      if (marker === AbstractColorsScheme.INHERITED_COLOR_MARKER) {
        val key = ColorKey.find(externalName)
        // The option names its base with "baseAttributes" here as well, and continue skips any
        // color key that has no fallback key.
        colors.addContent(Element("option").setAttribute("name", key.externalName).setAttribute("baseAttributes", key.fallbackColorKey?.externalName ?: continue))
      }
    }
    // Runs only when a "colors" child exists.
    readColors(colors)
  }
}
