/*
 * Lets extensions map a highlighter model's external name to a TextAttributesKey. Each public
 * lookup reduces its input to an external name and asks every registered extension for a key. The
 * first non-null key wins, and a warning is logged when more than one extension answers. The
 * attribute lookups then read that key from the global color scheme.
 */
package com.jetbrains.rdclient.highlighting

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel

interface FrontendHighlighterAttributeCustomizer {
  companion object {
    val EP_NAME = ExtensionPointName.create<FrontendHighlighterAttributeCustomizer>("com.intellij.rdclient.highlighting.frontendHighlighterAttributeCustomizer")
    val LOG = Logger.getInstance(FrontendHighlighterAttributeCustomizer::class.java)

    fun getTextAttributes(textAttributesKey: TextAttributesKey): TextAttributes? {
      return findTextAttributes(textAttributesKey.externalName)
    }

    fun getTextAttributes(textAttributesKeyModel: TextAttributesKeyModel): TextAttributes? {
      return findTextAttributes(textAttributesKeyModel.externalName)
    }

    fun getTextAttributesKey(keyModel: TextAttributesKeyModel): TextAttributesKey? {
      return findTextAttributesKey(keyModel.externalName)
    }

    fun getTextAttributesKey(scheme: EditorColorsScheme, keyModel: TextAttributesKeyModel, attributeId: String): TextAttributesKey? {
      return findTextAttributesKeyForScheme(scheme, keyModel.externalName, attributeId)
    }

    /**
     * Returns null when no extension maps the name. The attributes come from the global scheme,
     * not from any scheme chosen by the caller.
     */
    private fun findTextAttributes(externalName: String): TextAttributes? {
      return findTextAttributesKey(externalName)?.let { key ->
        EditorColorsManager.getInstance().globalScheme.getAttributes(key)
      }
    }

    private fun findTextAttributesKey(externalName: String): TextAttributesKey? {
      // Every extension is asked, in extensionList order, even after one has answered. If two
      // return keys A and B, a warning is logged and A wins. If none answer, the result is null.
      return EP_NAME.extensionList.mapNotNull { it.getTextAttributesKey(externalName) }.also {
        if (it.size > 1) LOG.warn("Model '$externalName' is mapped to more than one text attribute key: $it")
      }.firstOrNull()
    }

    private fun findTextAttributesKeyForScheme(scheme: EditorColorsScheme, externalName: String, attributeId: String): TextAttributesKey? {
      // Same first-wins rule as above, but each extension also receives the scheme and the
      // attributeId.
      return EP_NAME.extensionList.mapNotNull { it.getTextAttributesKey(scheme, externalName, attributeId) }.also {
        if (it.size > 1) LOG.warn("Model '$externalName' (attributeId: $attributeId) is mapped to more than one text attribute key: $it")
      }.firstOrNull()
    }
  }

  /**
   * Returning null for an unhandled name lets other extensions supply the key.
   */
  fun getTextAttributesKey(externalName: String): TextAttributesKey?
  fun getTextAttributesKey(scheme: EditorColorsScheme, externalName: String, attributeId: String): TextAttributesKey?
}
