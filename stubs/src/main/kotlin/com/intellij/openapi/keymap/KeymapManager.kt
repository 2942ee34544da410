// Stand-in for the IDE platform's KeymapManager: the active keymap (one, empty until shortcuts are added).
package com.intellij.openapi.keymap

class KeymapManager {
  val activeKeymap: Keymap = Keymap("Default")

  val allKeymaps: Array<Keymap> get() = arrayOf(activeKeymap)

  fun getKeymap(name: String): Keymap? = activeKeymap.takeIf { it.name == name }

  companion object {
    private val instance = KeymapManager()

    @JvmStatic
    fun getInstance(): KeymapManager = instance
  }
}
