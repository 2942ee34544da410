package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.ide.document.initialDocVersion
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.editor.markup
import com.jetbrains.rd.ide.model.CreationSide
import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.HighlighterIdList
import com.jetbrains.rd.ide.model.HighlighterList
import com.jetbrains.rd.ide.model.HintInlayHighlighterModel
import com.jetbrains.rd.ide.model.InlayPlacement
import com.jetbrains.rd.ide.model.InlayProperties
import com.jetbrains.rd.ide.model.KernelAwareTextControlId
import com.jetbrains.rd.ide.model.MarkupTextControlExtension
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.RichStringModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.TextControlModel_Unknown
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.valueOrThrow
import com.jetbrains.rdclient.document.FrontendDocumentHostTest
import com.jetbrains.rdclient.editors.FrontendTextControlHostListener
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class FrontendHintInlaysTest {
  private val lifetime = LifetimeDefinition()
  private val project = ProjectImpl(null)
  private val editor = EditorImpl(DocumentImpl("foo(bar)\n"), project, EditorKind.MAIN_EDITOR)

  @AfterEach
  fun terminate() {
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  /**
   * Offset 4 is between "foo(" and "bar)". Only pushToHint differs between the two hints the test
   * sends.
   */
  private fun hint(id: Long, text: String, pushToHint: Boolean) =
    HintInlayHighlighterModel(false, InlayPlacement.INLINE, RichTextModel(listOf(RichStringModel(text))), null, 0,
                              InlayProperties(pushToHint, false, false, false, false, false, null), 0, true, initialDocVersion,
                              false, false, false, null, null, id, HighlighterProperties("Hint", "Hint", false, false, false, false), 4, 4)

  /**
   * Sorted, so the result does not depend on the order of highlighters in the markup model.
   */
  private fun shownHints() = editor.markupModel.allHighlighters.mapNotNull { it.inlay }
    .map { (it.renderer as FrontendInlineHintRenderer).cachedPresentation.toString() }.sorted()

  @Test
  fun `a backend hint becomes an editor inlay showing its text, a push-to-hint one only while that mode is on`() = onEdt {
    val (session, _) = FrontendDocumentHostTest.frontendSession(lifetime)
    val controlId = KernelAwareTextControlId("editor", RdAbstractDocumentId("C.cs"), 1, TextControlLocation.EditorTab, "client", null)
    val textControl = TextControlModel_Unknown(null, CreationSide.Backend, arrayOf(MarkupTextControlExtension()), unknownId = RdId(1L), unknownBytes = ByteArray(0))
    // Publishing editorBound directly attaches the markup to this editor without a text control
    // host.
    ApplicationManager.getApplication().messageBus.syncPublisher(FrontendTextControlHostListener.TOPIC)
      .editorBound(lifetime, session, controlId, textControl, editor)
    // Binding the editor set the extension's markup model; valueOrThrow fails if it did not.
    val markup = textControl.markup.valueOrThrow as RdMarkupModel
    markup.highlightersAdded.fire(HighlighterList(listOf(HighlighterElement(hint(1L, "bar:", false), emptyList()),
                                                         HighlighterElement(hint(2L, "Int", true), emptyList()))))

    // The push-to-hint hint is held back while the mode is off.
    assertEquals(listOf("bar:"), shownHints())
    val inlay = editor.markupModel.allHighlighters.firstNotNullOf { it.inlay }
    // The inlay sits at the highlighter's offset, after "foo(".
    assertEquals(4, inlay.offset)
    // a hint without an interaction controller has no context menu
    assertNull((inlay.renderer as FrontendInlineHintRenderer).getContextMenuGroup(inlay))

    val mode = PushToHintSettingsService.getInstance(project).mode
    mode.set(true)
    // "Int" sorts before "bar:" because uppercase letters order before lowercase ones.
    assertEquals(listOf("Int", "bar:"), shownHints())
    mode.set(false)
    assertEquals(listOf("bar:"), shownHints())

    // Only hint 1 is removed. Hint 2 is already hidden with the mode off, so nothing is left.
    markup.highlightersRemoved.fire(HighlighterIdList(listOf(1L)))
    assertEquals(emptyList<String>(), shownHints())
  }
}
