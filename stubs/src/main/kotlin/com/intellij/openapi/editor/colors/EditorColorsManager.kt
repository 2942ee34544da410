// Stand-in for the IDE platform's EditorColorsManager: the global color scheme (an application service).
package com.intellij.openapi.editor.colors

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

@Service
class EditorColorsManager {
  /**
   * Fixed here; the platform's global scheme can be switched.
   */
  val globalScheme: EditorColorsScheme = EditorColorsScheme("Default")

  companion object {
    @JvmStatic
    fun getInstance(): EditorColorsManager = service()
  }
}
