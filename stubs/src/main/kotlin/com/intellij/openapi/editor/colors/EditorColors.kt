// Stand-in for the IDE platform's EditorColors: color scheme keys of the editor itself.
package com.intellij.openapi.editor.colors

object EditorColors {
  @JvmField val INJECTED_LANGUAGE_FRAGMENT = TextAttributesKey.createTextAttributesKey("INJECTED_LANGUAGE_FRAGMENT")
  @JvmField val SEARCH_RESULT_ATTRIBUTES = TextAttributesKey.createTextAttributesKey("SEARCH_RESULT_ATTRIBUTES")
  @JvmField val WRITE_SEARCH_RESULT_ATTRIBUTES = TextAttributesKey.createTextAttributesKey("WRITE_SEARCH_RESULT_ATTRIBUTES")
}
