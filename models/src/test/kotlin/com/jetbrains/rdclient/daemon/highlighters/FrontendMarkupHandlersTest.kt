package com.jetbrains.rdclient.daemon.highlighters

import com.intellij.codeInsight.hints.InlineInlayRenderer
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.CustomFoldRegion
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.ide.document.initialDocVersion
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.editor.markup
import com.jetbrains.rd.ide.model.ChangeOnMouseEventPresentationModel
import com.jetbrains.rd.ide.model.ConstrainedInlayHighlighterModel
import com.jetbrains.rd.ide.model.CreationSide
import com.jetbrains.rd.ide.model.DocRenderFoldingModel
import com.jetbrains.rd.ide.model.FileAnnotationHighlighterModel
import com.jetbrains.rd.ide.model.FoldRegionStateChangeEvent
import com.jetbrains.rd.ide.model.FoldingHighlighterModel
import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.HighlighterIdList
import com.jetbrains.rd.ide.model.HighlighterList
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.ide.model.HorizontalConstraintsModel
import com.jetbrains.rd.ide.model.HyperlinkHighlighterModel
import com.jetbrains.rd.ide.model.InlayMouseEvent
import com.jetbrains.rd.ide.model.KernelAwareTextControlId
import com.jetbrains.rd.ide.model.MouseClickedEventModel
import com.jetbrains.rd.ide.model.MouseExitedEventModel
import com.jetbrains.rd.ide.model.MarkupTextControlExtension
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.RootPresentationModel
import com.jetbrains.rd.ide.model.SequencePresentationModel
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.TextControlModel_Unknown
import com.jetbrains.rd.ide.model.TextInlayPresentationModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.valueOrThrow
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension.Companion.getExtension
import com.jetbrains.rdclient.daemon.highlighters.fileAnnotations.FileAnnotationInfo
import com.jetbrains.rdclient.daemon.highlighters.fileAnnotations.getFileAnnotations
import com.jetbrains.rdclient.daemon.highlighters.foldings.CODE_FOLDING_EVENTS_MODEL_EXTENSION_KEY
import com.jetbrains.rdclient.daemon.highlighters.hyperlink.HyperlinkNavigateModelExtension
import com.jetbrains.rdclient.daemon.highlighters.inlays.InlayEventsModelExtension
import com.jetbrains.rdclient.daemon.highlighters.inlays.inlay
import com.jetbrains.rdclient.daemon.highlighters.renderedDocs.FrontendDocRenderItemManager
import com.jetbrains.rdclient.daemon.util.annotateTextWithFoldingHighlighters
import com.jetbrains.rdclient.document.FrontendDocumentHostTest
import com.jetbrains.rdclient.editors.FrontendTextControlHostListener
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.awt.Point
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

/** The backend's highlighters of the markup handlers (other than line markers) on an editor's protocol markup. */
class FrontendMarkupHandlersTest {
  private val lifetime = LifetimeDefinition()
  private val text = "class C {\n  void M() {\n    F();\n  }\n}\n"
  /**
   * The editor has a plain document and a bare project, and it has no backend until bindEditor
   * runs.
   */
  private val editor = EditorImpl(DocumentImpl(text), ProjectImpl(null), EditorKind.MAIN_EDITOR)

  @AfterEach
  fun terminate() {
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  /** Binds the editor to a backend text control as the text control host does and gives the editor's protocol markup. */
  private fun bindEditor(): RdMarkupModel {
    val (appSession, _) = FrontendDocumentHostTest.frontendSession(lifetime)
    val controlId = KernelAwareTextControlId("editor", RdAbstractDocumentId("C.cs"), 1, TextControlLocation.EditorTab, "client", null)
    // The MarkupTextControlExtension gives the text control the markup read back below. The
    // unknown id and bytes only fill the constructor.
    val textControl = TextControlModel_Unknown(null, CreationSide.Backend, arrayOf(MarkupTextControlExtension()), unknownId = RdId(1L), unknownBytes = ByteArray(0))
    // The editorBound event makes the markup handlers attach to this editor and its text control.
    ApplicationManager.getApplication().messageBus.syncPublisher(FrontendTextControlHostListener.TOPIC)
      .editorBound(lifetime, appSession, controlId, textControl, editor)
    return textControl.markup.valueOrThrow as RdMarkupModel
  }

  /**
   * The same string serves as both the attribute id and the display name.
   */
  private fun properties(attributeId: String) = HighlighterProperties(attributeId, attributeId, false, false, false, false)

  /**
   * Each highlighter is sent alone, with no nested elements.
   */
  private fun RdMarkupModel.add(model: HighlighterModel) = highlightersAdded.fire(HighlighterList(listOf(HighlighterElement(model, emptyList()))))

  @Test
  fun `a backend folding becomes a fold region of the editor, and its expansion by the user goes back`() = onEdt {
    val markup = bindEditor()
    val sent = mutableListOf<List<FoldRegionStateChangeEvent>>()
    // a batch is the sender's list, emptied after it is sent (the wire takes a copy)
    markup.getExtension(CODE_FOLDING_EVENTS_MODEL_EXTENSION_KEY).foldRegionsStatesChanged.advise(lifetime) { sent.add(it.toList()) }
    // The start is the "{" of M's body.
    val start = text.indexOf("{\n    F")
    // The end is just past the "}" that closes M, so the range is "{\n    F();\n  }".
    val end = text.indexOf("}\n}") + 1
    markup.add(FoldingHighlighterModel("{...}", true, null, false, 0, true, initialDocVersion, false, false, false, null, null, 3L,
                                       properties("Code Block"), start, end))

    val region = editor.foldingModel.allFoldRegions.single()
    assertEquals(listOf(start, end, "{...}"), listOf(region.startOffset, region.endOffset, region.placeholderText))
    assertFalse(region.isExpanded)
    // Creating the collapsed region sends no state event; only later changes are reported.
    assertEquals(emptyList<Any>(), sent)

    // Fold state changes must run inside a batch operation. The event carries backend id 3 and
    // expanded = true.
    editor.foldingModel.runBatchFoldingOperation { region.isExpanded = true }
    assertEquals(listOf(listOf(FoldRegionStateChangeEvent(3L, true))), sent)

    // the markup's dump tags the folding's range with its placeholder
    assertEquals(text.replace("{\n    F();\n  }", "<folding {...}>{\n    F();\n  }</folding>"),
                 annotateTextWithFoldingHighlighters(text, editor.markupModel.allHighlighters.asList()))

    // Removing backend id 3 removes the fold region as well.
    markup.highlightersRemoved.fire(HighlighterIdList(listOf(3L)))
    assertEquals(0, editor.foldingModel.allFoldRegions.size)
  }

  @Test
  fun `a backend hyperlink in an editor asks the backend to navigate when clicked`() = onEdt {
    val markup = bindEditor()
    val navigated = mutableListOf<Long>()
    markup.getExtension(HyperlinkNavigateModelExtension.KEY).navigate.advise(lifetime) { navigated.add(it) }
    // The link covers the single character "F".
    val start = text.indexOf("F()")
    markup.add(HyperlinkHighlighterModel(true, 0, true, initialDocVersion, false, false, false, null, null, 5L, properties("Hyperlink"),
                                         start, start + 1))

    val support = EditorHyperlinkSupport.get(editor)
    // Offset 0 lies outside the link, so there is no hyperlink there.
    assertNull(support.getHyperlinkAt(0))
    // Navigating at the link start sends its backend id 5 over the navigate signal.
    support.navigateTo(start)
    assertEquals(listOf(5L), navigated)
  }

  @Test
  fun `a backend rendered doc shows in place of its lines in an editor until the backend removes it`() = onEdt {
    val markup = bindEditor()
    val start = text.indexOf("  void")
    markup.add(DocRenderFoldingModel("Runs F.", 11L, null, 0, true, initialDocVersion, false, false, false, null, null, 9L,
                                     properties("Rendered Doc"), start, start + 6))

    // The model covers only "  void" (six characters). The region ends at the end of that line,
    // before "\n    F", so it spans whole lines.
    val region = editor.foldingModel.allFoldRegions.single() as CustomFoldRegion
    assertEquals(listOf(start, text.indexOf("\n    F")), listOf(region.startOffset, region.endOffset))
    assertFalse(region.isExpanded)
    assertEquals("Runs F.", (region.renderer as FrontendDocRenderItemManager.DocRenderer).text)

    markup.highlightersRemoved.fire(HighlighterIdList(listOf(9L)))
    assertEquals(0, editor.foldingModel.allFoldRegions.size)
  }

  @Test
  fun `an editor's markup carries the inlay events model that takes its inlays' mouse events to the backend`() = onEdt {
    val markup = bindEditor()
    val events = mutableListOf<InlayMouseEvent>()
    val inlayEvents = markup.getExtension(InlayEventsModelExtension.INLAY_WITH_PRESENTATION_EVENTS_MODEL_EXTENSION_KEY)
    inlayEvents.sendMouseEvent.advise(lifetime) { events.add(it) }
    // The signal is fired directly; receiving id 7 shows this model is the one on the editor's
    // markup.
    inlayEvents.sendMouseEvent.fire(MouseExitedEventModel(7L))
    assertEquals(listOf(7L), events.map { it.id })
  }

  @Test
  fun `a backend file annotation is kept as its editor's until the backend removes it`() = onEdt {
    val markup = bindEditor()
    // The annotation spans the whole text, from 0 to text.length.
    markup.add(FileAnnotationHighlighterModel("Generated file", "Info", 0, true, initialDocVersion, false, false, false, null, null, 11L,
                                              properties("FileAnnotation"), 0, text.length))

    assertEquals(listOf("Generated file" to "Info"), editor.getFileAnnotations().map { it.description to it.type })
    markup.highlightersRemoved.fire(HighlighterIdList(listOf(11L)))
    assertEquals(emptyList<FileAnnotationInfo>(), editor.getFileAnnotations())
  }

  @Test
  fun `a backend inlay hint becomes an inlay of the editor whose clicks go to the backend`() = onEdt {
    val markup = bindEditor()
    val events = mutableListOf<InlayMouseEvent>()
    markup.getExtension(InlayEventsModelExtension.INLAY_WITH_PRESENTATION_EVENTS_MODEL_EXTENSION_KEY).sendMouseEvent.advise(lifetime) { events.add(it) }
    // This is the first ")", the one in "M()". The inlay has zero width, at offset..offset.
    val offset = text.indexOf(")")
    val hint = SequencePresentationModel(listOf(TextInlayPresentationModel(false, "x: "), TextInlayPresentationModel(false, "int")))
    // Internal id 2 comes back in the click event, and 13L is the backend id.
    markup.add(ConstrainedInlayHighlighterModel(RootPresentationModel(ChangeOnMouseEventPresentationModel(2, hint)), HorizontalConstraintsModel(false, 0, true),
                                                0, true, initialDocVersion, false, false, false, null, null, 13L, properties("Parameter Hint"), offset, offset))

    val inlay = editor.markupModel.allHighlighters.single().inlay!!
    assertEquals(offset, inlay.offset)
    val presentation = (inlay.renderer as InlineInlayRenderer).cachedPresentation
    // The sequence renders its parts joined: "x: " + "int".
    assertEquals("x: int", presentation.toString())
    // A single BUTTON1 click at (1, 1) inside the inlay. It should arrive as id 13, internal id 2
    // and click count 1.
    presentation.mouseClicked(MouseEvent(editor.contentComponent, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1), Point(1, 1))
    val clicked = events.single() as MouseClickedEventModel
    assertEquals(listOf<Any>(13L, 2, 1), listOf(clicked.id, clicked.internalId, clicked.mouseEvent.clickCount))
  }
}
