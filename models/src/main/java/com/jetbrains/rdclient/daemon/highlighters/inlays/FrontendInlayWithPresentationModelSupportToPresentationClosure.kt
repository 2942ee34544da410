/*
 * Wraps an inlay presentation so that mouse activity on it is handled by the wrapped presentation
 * and also reported through the events model's sendMouseEvent signal, tagged with the highlighter
 * id. Each override calls super first, so local handling runs before any event is fired. Clicks
 * and moves are not sent when shouldNotSend is true, while exits are always fired.
 */
package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.codeInsight.hints.presentation.InlayPresentation
import com.intellij.codeInsight.hints.presentation.StaticDelegatePresentation
import com.jetbrains.rd.ide.model.ChangeOnMouseEventPresentationModel
import com.jetbrains.rd.ide.model.InlayPresentationModel
import com.jetbrains.rd.ide.model.InlayWithPresentationEventsModel
import com.jetbrains.rd.ide.model.MouseClickedEventModel
import com.jetbrains.rd.ide.model.MouseExitedEventModel
import com.jetbrains.rd.ide.model.MouseMovedEventModel
import java.awt.Point
import java.awt.event.MouseEvent

internal class FrontendInlayWithPresentationModelSupportToPresentationClosure(
  delegate: InlayPresentation,
  private val shouldNotSend: Boolean,
  private val inlayEventsModel: InlayWithPresentationEventsModel,
  private val presentationModel: InlayPresentationModel,
  private val highlighterId: Long,
) : StaticDelegatePresentation(delegate) {
  /**
   * The id is taken by casting presentationModel to ChangeOnMouseEventPresentationModel, and the
   * full model plus both points, converted with toModel, go into the event; mouseMoved builds its
   * event the same way.
   */
  override fun mouseClicked(event: MouseEvent, translated: Point) {
    super.mouseClicked(event, translated)
    if (shouldNotSend) return

    val model = MouseClickedEventModel(
      (presentationModel as ChangeOnMouseEventPresentationModel).id,
      presentationModel,
      event.toModel(),
      translated.toModel(),
      highlighterId
    )

    inlayEventsModel.sendMouseEvent.fire(model)
  }

  override fun mouseMoved(event: MouseEvent, translated: Point) {
    super.mouseMoved(event, translated)
    if (shouldNotSend) return

    val model = MouseMovedEventModel(
      (presentationModel as ChangeOnMouseEventPresentationModel).id,
      presentationModel,
      event.toModel(),
      translated.toModel(),
      highlighterId
    )

    inlayEventsModel.sendMouseEvent.fire(model)
  }

  /**
   * There is no shouldNotSend check here: the exit event carries only the highlighter id and is
   * fired even when clicks and moves are not sent.
   */
  override fun mouseExited() {
    super.mouseExited()

    val model = MouseExitedEventModel(highlighterId)
    inlayEventsModel.sendMouseEvent.fire(model)
  }
}
