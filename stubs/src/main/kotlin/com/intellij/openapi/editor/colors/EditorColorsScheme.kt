// Stand-in for the IDE platform's color scheme: the attributes set for keys, a key without its own falling back to
// its fallback key's.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.util.concurrent.ConcurrentHashMap

open class EditorColorsScheme(val name: String) {
  private val attributes = ConcurrentHashMap<TextAttributesKey, TextAttributes>()

  open fun getAttributes(key: TextAttributesKey?): TextAttributes? {
    var current = key
    while (current != null) {
      attributes[current]?.let { return it }
      current = current.fallbackAttributeKey
    }
    return null
  }

  open fun setAttributes(key: TextAttributesKey, value: TextAttributes?) {
    if (value == null) attributes.remove(key) else attributes[key] = value
  }
}
