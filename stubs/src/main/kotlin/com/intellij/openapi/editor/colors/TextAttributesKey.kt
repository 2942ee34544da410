// Stand-in for the IDE platform's TextAttributesKey: a named key of the color scheme, one instance per name, with the
// key whose attributes it falls back to.
package com.intellij.openapi.editor.colors

import java.util.concurrent.ConcurrentHashMap

class TextAttributesKey private constructor(val externalName: String) : Comparable<TextAttributesKey> {
  @Volatile
  var fallbackAttributeKey: TextAttributesKey? = null
    private set

  override fun compareTo(other: TextAttributesKey): Int = externalName.compareTo(other.externalName)

  override fun toString(): String = externalName

  companion object {
    private val registered = ConcurrentHashMap<String, TextAttributesKey>()

    @JvmStatic
    fun createTextAttributesKey(externalName: String): TextAttributesKey =
      registered.computeIfAbsent(externalName) { TextAttributesKey(it) }

    /** The key of the name; the fallback is set unless the key has one already. */
    @JvmStatic
    fun createTextAttributesKey(externalName: String, fallbackAttributeKey: TextAttributesKey?): TextAttributesKey =
      createTextAttributesKey(externalName).also { key ->
        synchronized(key) { if (key.fallbackAttributeKey == null) key.fallbackAttributeKey = fallbackAttributeKey }
      }

    @JvmStatic
    fun find(externalName: String): TextAttributesKey = createTextAttributesKey(externalName)
  }
}
