package com.jetbrains.rdclient.daemon

import com.intellij.openapi.editor.impl.DocumentMarkupModel
import com.intellij.openapi.editor.markup.LineMarkerRendererEx
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.document.markups
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.editor.markup.backendId
import com.jetbrains.rd.ide.model.DefaultLineMarkerRendererModel
import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.HighlighterIdList
import com.jetbrains.rd.ide.model.HighlighterList
import com.jetbrains.rd.ide.model.LineMarkerHighlighterModel
import com.jetbrains.rd.ide.model.LineMarkerPosition
import com.jetbrains.rd.ide.model.MarkupDocumentExtension
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdMarkupKey
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.RdTextModificationKind
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.ide.document.nextVersion
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.daemon.highlighters.lineMarkers.renderers.DefaultLineMarkerRendererProvider
import com.jetbrains.rdclient.document.FrontendDocumentHost
import com.jetbrains.rdclient.document.FrontendDocumentHostTest
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class FrontendMarkupHostTest {
  private val lifetime = LifetimeDefinition()
  private val documentId = RdAbstractDocumentId("Program.cs")

  @AfterEach
  fun terminate() {
    // Termination runs on the EDT, the same thread the onEdt test bodies run on.
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  @Test
  fun `a highlighter the backend adds to a document's markup is a range highlighter of the document that follows its edits`() = onEdt {
    val (session, protocol) = FrontendDocumentHostTest.frontendSession(lifetime)
    val documentModel = FrontendDocumentHostTest.documentModel(listOf(MarkupDocumentExtension()))
    protocol.documentsOperationModel.documents[documentId] = documentModel
    val synchronizer = FrontendDocumentHost.getInstance(session).getSynchronizer(documentId) as PatchEngineDocumentSynchronizer
    val version = synchronizer.getVersion()
    // This is the version after inserting the 18-character text at offset 0 of the empty document.
    // The highlighter below carries it, so its offsets apply to this text.
    val textVersion = nextVersion(version, 0, 0, "", "class C { int x; }", 0)
    synchronizer.receiveDocumentChange(RdDocumentChange(0, 0, "class C { int x; }", "", RdTextModificationKind.NotSpecified, 0, null, false,
                                                        documentId, textVersion, version, "doc-1"))
    // The markup exists because the document model was created with a MarkupDocumentExtension.
    val markup = documentModel.markups[RdMarkupKey(null)] as RdMarkupModel

    val properties = HighlighterProperties("Line Marker", "marker", false, false, false, false)
    // Offsets 14..15 cover the "x" of "class C { int x; }". Backend id 7L is the one used below to
    // remove it.
    val lineMarker = LineMarkerHighlighterModel(DefaultLineMarkerRendererModel(null, 2, 0, DefaultLineMarkerRendererProvider.ID),
                                                LineMarkerPosition.LEFT, true, 0, true, textVersion, false, false, false, null, null, 7L,
                                                properties, 14, 15)
    markup.highlightersAdded.fire(HighlighterList(listOf(HighlighterElement(lineMarker, emptyList()))))

    val document = synchronizer.document
    // This is a lambda so each call re-reads the highlighters, including after the removal. The
    // false flag reads the markup model without creating one.
    val highlighters = { DocumentMarkupModel.forDocument(document, null, false)!!.allHighlighters.toList() }
    val highlighter = highlighters().single()
    assertEquals(7L, highlighter.backendId)
    assertEquals(LineMarkerRendererEx.Position.LEFT, (highlighter.lineMarkerRenderer as LineMarkerRendererEx).getPosition())
    assertEquals("x", document.getText(highlighter.textRange))
    // Two spaces at offset 0 move the range to 16..17, and it still covers "x".
    document.insertString(0, "  ")
    assertEquals("x", document.getText(highlighter.textRange))

    // Removal goes by backend id, not by the highlighter object.
    markup.highlightersRemoved.fire(HighlighterIdList(listOf(7L)))
    assertEquals(emptyList<RangeHighlighter>(), highlighters())
  }
}
