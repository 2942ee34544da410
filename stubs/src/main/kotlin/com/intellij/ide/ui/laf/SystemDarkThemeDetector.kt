// Stand-in for the IDE platform's SystemDarkThemeDetector: the system theme is not read here, so it is light.
package com.intellij.ide.ui.laf

abstract class SystemDarkThemeDetector {
  abstract val isDark: Boolean

  companion object {
    @JvmStatic
    fun createDetector(syncFunction: (Boolean) -> Unit): SystemDarkThemeDetector = object : SystemDarkThemeDetector() {
      // Never calls syncFunction, unlike the platform's detector.
      override val isDark: Boolean = false
    }
  }
}
