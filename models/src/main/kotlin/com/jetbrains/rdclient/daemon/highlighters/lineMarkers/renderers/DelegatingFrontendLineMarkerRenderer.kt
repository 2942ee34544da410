package com.jetbrains.rdclient.daemon.highlighters.lineMarkers.renderers

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.ActiveGutterRenderer
import com.intellij.openapi.editor.markup.LineMarkerRenderer
import com.intellij.openapi.editor.markup.LineMarkerRendererEx
import com.jetbrains.rd.ide.model.LineMarkerActionEvent
import com.jetbrains.rd.ide.model.LineMarkerActionModel
import com.jetbrains.rd.ide.model.MouseButtonKind
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendStringTooltipCalculator
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider
import java.awt.Graphics
import java.awt.Rectangle
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

/**
 * An active line marker: it paints as its renderer does, tells the backend of the mouse buttons pressed on it
 * (through the action model, by the marker's id) and shows the tooltip the backend gives for it.
 */
class DelegatingFrontendLineMarkerRenderer(
  private val renderer: LineMarkerRenderer,
  private val id: Long,
  private val position: LineMarkerRendererEx.Position,
  private val actionModel: LineMarkerActionModel?,
  tooltipProvider: FrontendTooltipProvider?,
) : LineMarkerRendererEx, ActiveGutterRenderer {
  /**
   * Without a provider there is no tooltip, and getTooltipText returns null.
   */
  private val tooltipCalculator = tooltipProvider?.let { FrontendStringTooltipCalculator(id, it) }

  override fun paint(editor: Editor, g: Graphics, r: Rectangle) = renderer.paint(editor, g, r)

  override fun getPosition(): LineMarkerRendererEx.Position = position

  override fun getTooltipText(): String? = tooltipCalculator?.getTooltip()

  /**
   * Without an action model the marker takes no mouse action.
   */
  override fun canDoAction(editor: Editor, e: MouseEvent): Boolean = actionModel != null

  override fun doAction(editor: Editor, e: MouseEvent) {
    // Right and middle are tested first; any other button, left included, counts as BUTTON1.
    val button = when {
      SwingUtilities.isRightMouseButton(e) -> MouseButtonKind.BUTTON3
      SwingUtilities.isMiddleMouseButton(e) -> MouseButtonKind.BUTTON2
      else -> MouseButtonKind.BUTTON1
    }
    // The id tells the backend which marker was pressed.
    actionModel?.action?.fire(LineMarkerActionEvent(id, button))
  }
}
