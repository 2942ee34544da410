// Stand-in for the IDE platform's ActiveGutterRenderer: a gutter renderer that reacts to clicks and has a tooltip.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.editor.Editor
import java.awt.event.MouseEvent

interface ActiveGutterRenderer : LineMarkerRenderer {
  fun getTooltipText(): String? = null

  fun canDoAction(editor: Editor, e: MouseEvent): Boolean = true

  fun doAction(editor: Editor, e: MouseEvent)
}
