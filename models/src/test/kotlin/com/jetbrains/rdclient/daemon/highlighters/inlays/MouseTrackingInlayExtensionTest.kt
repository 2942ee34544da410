package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.editor.EditorCustomElementRenderer
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.event.EditorMouseEvent
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.rd.ide.model.InlayMouseEvent
import com.jetbrains.rd.ide.model.MouseExitedEventModel
import com.jetbrains.rd.ide.model.MouseTrackingInlayExtensionModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

class MouseTrackingInlayExtensionTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun terminate() {
    // Terminated on the Swing event thread and waited for, so teardown ends before the next test.
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  /** Answers a click with event 1, a move with 2 and an exit with 3. */
  private class MouseAwareRenderer : EditorCustomElementRenderer, FrontendMouseAwareInlayRenderer {
    override fun mouseClicked(event: EditorMouseEvent): InlayMouseEvent = MouseExitedEventModel(1L)
    override fun mouseMoved(event: EditorMouseEvent): InlayMouseEvent = MouseExitedEventModel(2L)
    override fun mouseExited(event: EditorMouseEvent, inlay: Inlay<*>): InlayMouseEvent = MouseExitedEventModel(3L)
  }

  @Test
  fun `an editor's mouse events on a mouse-aware inlay go to the backend, leaving it sends its exit, those elsewhere nothing`() =
    SwingUtilities.invokeAndWait {
      val editor = EditorImpl(DocumentImpl("foo(bar)\n"), ProjectImpl(null), EditorKind.MAIN_EDITOR)
      val model = MouseTrackingInlayExtension().createExtensions(lifetime, editor).single() as MouseTrackingInlayExtensionModel
      val sent = mutableListOf<Long>()
      model.sendMouseEvent.advise(lifetime) { sent.add(it.id) }
      // The inlay sits at offset 4, between "foo(" and "bar)".
      editor.inlayModel.addInlineElement(4, false, 0, MouseAwareRenderer())
      val component = editor.contentComponent
      // With a monospaced font, four characters put x at the inlay's left edge on the first line.
      val onInlay = 4 * component.getFontMetrics(component.font).charWidth('m')
      // y = 1 keeps every event on the first visual line; only x decides whether the event is on
      // the inlay.
      fun mouse(id: Int, x: Int) = component.dispatchEvent(MouseEvent(component, id, 0, 0, x, 1, 1, false, MouseEvent.BUTTON1))

      // Before the inlay: nothing is sent.
      mouse(MouseEvent.MOUSE_CLICKED, 0)
      mouse(MouseEvent.MOUSE_MOVED, onInlay)
      mouse(MouseEvent.MOUSE_CLICKED, onInlay)
      // Leaving the inlay sends its exit event, 3.
      mouse(MouseEvent.MOUSE_MOVED, 0)
      // A second move off the inlay sends nothing; the exit is reported once.
      mouse(MouseEvent.MOUSE_MOVED, 0)
      assertEquals(listOf(2L, 1L, 3L), sent)
    }
}
