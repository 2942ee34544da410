// Stand-in for the IDE platform's LineMarkerRenderer: paints a highlighter's mark in the editor's gutter.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.editor.Editor
import java.awt.Graphics
import java.awt.Rectangle

fun interface LineMarkerRenderer {
  fun paint(editor: Editor, g: Graphics, r: Rectangle)
}
