// Stand-in for the IDE platform's ColorKey: a named color of the color scheme, one instance per name, with the key
// whose color it falls back to.
package com.intellij.openapi.editor.colors

import java.util.concurrent.ConcurrentHashMap

class ColorKey private constructor(val externalName: String) {
  @Volatile
  var fallbackColorKey: ColorKey? = null
    private set

  override fun toString(): String = externalName

  companion object {
    private val registered = ConcurrentHashMap<String, ColorKey>()

    /** The key of the name; the fallback is set unless the key has one already. */
    @JvmStatic
    @JvmOverloads
    fun createColorKey(externalName: String, fallbackColorKey: ColorKey? = null): ColorKey =
      registered.computeIfAbsent(externalName) { ColorKey(it) }.also { key ->
        synchronized(key) { if (key.fallbackColorKey == null) key.fallbackColorKey = fallbackColorKey }
      }

    @JvmStatic
    fun find(externalName: String): ColorKey = createColorKey(externalName)
  }
}
