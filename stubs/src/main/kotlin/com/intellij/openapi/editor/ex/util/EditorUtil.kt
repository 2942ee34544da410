// Stand-in for the IDE platform's EditorUtil: the editor font, a monospaced font of the label font's size.
package com.intellij.openapi.editor.ex.util

import com.intellij.util.ui.JBFont
import java.awt.Font

object EditorUtil {
  private val font by lazy { Font(Font.MONOSPACED, Font.PLAIN, JBFont.label().size) }

  @JvmStatic
  fun getEditorFont(): Font = font
}
