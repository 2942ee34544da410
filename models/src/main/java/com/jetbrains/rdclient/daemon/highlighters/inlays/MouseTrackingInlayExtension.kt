/*
 * Forwards editor mouse clicks and hover movement over inlays to a protocol model, but only for
 * inlays whose renderer is a FrontendMouseAwareInlayRenderer. For each editor, createExtensions
 * builds one MouseTrackingInlayExtensionModel, registers a single listener for both click and
 * motion events, and returns the model as the only extension. The listener asks the renderer to
 * turn each editor event into a model event and fires any non-null result on sendMouseEvent.
 */
package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.event.EditorMouseEvent
import com.intellij.openapi.editor.event.EditorMouseListener
import com.intellij.openapi.editor.event.EditorMouseMotionListener
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.ide.model.MouseTrackingInlayExtensionModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension

internal class MouseTrackingInlayExtension : IFrontendProtocolMarkupExtension {

  companion object {
    /**
     * Its string form becomes the identifier of each extension model created for an editor.
     */
    val INLAY_EVENTS_MODEL_EXTENSION_KEY = Key<MouseTrackingInlayExtensionModel>("INLAY_MOUSE_EVENTS_MODEL_EXTENSION_KEY")
  }

  override fun createExtensions(lifetime: Lifetime, document: Document): List<MarkupModelExtension> {
    // Documents get no extensions; tracking exists only in the editor overload.
    return listOf()
  }

  override fun createExtensions(lifetime: Lifetime, editor: Editor): List<MarkupModelExtension> {
    val extensionModel = MouseTrackingInlayExtensionModel(INLAY_EVENTS_MODEL_EXTENSION_KEY.toString())
    val listener = MyListener(extensionModel)
    // Both listeners are removed when this nested disposable ends with the lifetime.
    val disposable = lifetime.createNestedDisposable()
    editor.addEditorMouseListener(listener, disposable)
    editor.addEditorMouseMotionListener(listener, disposable)
    return listOf(extensionModel)
  }

  private class MyListener(private val inlayEventsModel: MouseTrackingInlayExtensionModel)
    : EditorMouseListener, EditorMouseMotionListener {

    /**
     * The last hovered inlay with a mouse-aware renderer, kept so an exit event can be sent once
     * the pointer moves elsewhere.
     */
    private var lastHoveredInlay: Inlay<*>? = null

    override fun mouseClicked(event: EditorMouseEvent) {
      // Clicks outside inlays, on other renderers, or that the renderer maps to null send nothing.
      val renderer = event.inlay?.renderer as? FrontendMouseAwareInlayRenderer ?: return
      val inlayEvent = renderer.mouseClicked(event) ?: return
      inlayEventsModel.sendMouseEvent.fire(inlayEvent)
    }

    override fun mouseMoved(event: EditorMouseEvent) {
      val eventInlay = event.inlay
      // An exit is reported only when the pointer is now over a different inlay or over none. The
      // field is cleared either way, and it is set again below if the pointer is still over an
      // aware inlay.
      lastHoveredInlay?.let { inlay ->
        (inlay.renderer as? FrontendMouseAwareInlayRenderer)?.let { renderer ->
          if (inlay != event.inlay) {
              // return@let leaves only the inner lambda, so the field is still cleared below.
              val exitedEvent = renderer.mouseExited(event, inlay) ?: return@let
              inlayEventsModel.sendMouseEvent.fire(exitedEvent)
          }
        }
        lastHoveredInlay = null
      }
      // With no inlay under the pointer, the field stays null.
      eventInlay?.renderer?.let { renderer ->
        when (renderer) {
          is FrontendMouseAwareInlayRenderer -> {
            renderer.mouseMoved(event)?.let { movedEvent -> inlayEventsModel.sendMouseEvent.fire(movedEvent) }
            // This is stored even when mouseMoved returned null, so a later exit is still
            // reported.
            lastHoveredInlay = eventInlay
          }
          else -> lastHoveredInlay = null
        }
      }
    }
  }
}
