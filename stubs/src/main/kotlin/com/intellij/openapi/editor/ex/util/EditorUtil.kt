// Stand-in for the IDE platform's EditorUtil: the editor font, a monospaced font of the label font's size, and
// measures of an editor's text.
package com.intellij.openapi.editor.ex.util

import com.intellij.openapi.editor.Editor
import com.intellij.util.ui.JBFont
import java.awt.Font

object EditorUtil {
  private val font by lazy { Font(Font.MONOSPACED, Font.PLAIN, JBFont.label().size) }

  @JvmStatic
  fun getEditorFont(): Font = font

  /** The width of a space in the editor's font of the given style (Font.PLAIN, Font.BOLD, ...). */
  @JvmStatic
  fun getSpaceWidth(fontType: Int, editor: Editor): Int {
    val component = editor.contentComponent
    return maxOf(1, component.getFontMetrics(component.font.deriveFont(fontType)).charWidth(' '))
  }
}
