package com.jetbrains.rdclient.daemon

import com.intellij.ide.plugins.PluginLoader
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.DocumentMarkupModel
import com.intellij.openapi.editor.markup.LineMarkerRendererEx
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.DirectWire
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.document.DocumentVersionHolder
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.document.markups
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.editor.markup.backendId
import com.jetbrains.rd.ide.model.CreationSide
import com.jetbrains.rd.ide.model.DefaultLineMarkerRendererModel
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.HighlighterIdList
import com.jetbrains.rd.ide.model.HighlighterList
import com.jetbrains.rd.ide.model.LineMarkerHighlighterModel
import com.jetbrains.rd.ide.model.LineMarkerPosition
import com.jetbrains.rd.ide.model.MarkupDocumentExtension
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.ide.model.RdDocumentModel_Unknown
import com.jetbrains.rd.ide.model.RdMarkupKey
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.RdTextModificationKind
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.ide.document.nextVersion
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.protocol.ProtocolExtListenerManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdclient.client.FrontendAppSessionImpl
import com.jetbrains.rdclient.daemon.highlighters.lineMarkers.renderers.DefaultLineMarkerRendererProvider
import com.jetbrains.rdclient.document.FrontendDocumentHost
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class FrontendMarkupHostTest {
  class PatchEngineDocumentHost(session: ClientAppSession) : FrontendDocumentHost(session) {
    override fun createDocumentSynchronizer(lifetime: Lifetime, documentId: RdDocumentId, ideaDocument: Document,
                                            documentModel: RdDocumentModel, session: ClientAppSession): DocumentSynchronizer =
      PatchEngineDocumentSynchronizer(lifetime, ideaDocument, documentModel, documentId, DocumentVersionHolder(), RdPatchEngine(session) {},
                                      sendDocumentText = false, forceWrite = false)

    override fun createModel(document: Document, extensions: List<DocumentExtension>): RdDocumentModel = throw UnsupportedOperationException()
  }

  private val lifetime = LifetimeDefinition()
  private val documentId = RdAbstractDocumentId("Program.cs")

  @AfterEach
  fun terminate() {
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  @Test
  fun `a highlighter the backend adds to a document's markup is a range highlighter of the document that follows its edits`() = onEdt {
    val app = ApplicationImpl()
    ApplicationManager.setApplication(app)
    PluginLoader.loadAll(app)
    app.registerService(FrontendDocumentHost::class.java.name, PatchEngineDocumentHost::class.java.name)
    val protocol = Protocol("frontend", Serializers(), Identities(IdKind.Client), EdtScheduler, DirectWire.pair().first, lifetime)
    val session = FrontendAppSessionImpl("frontend", protocol, Property(true))
    ProtocolExtListenerManager(lifetime, session, protocol, "Frontend")

    val documentModel = RdDocumentModel_Unknown(RdMap(AbstractPolymorphic(TextControlId), AbstractPolymorphic(TextControlModel)),
                                                listOf(MarkupDocumentExtension()), CreationSide.Backend, true, "doc-1", RdId(1L), ByteArray(0))
    protocol.documentsOperationModel.documents[documentId] = documentModel
    val synchronizer = FrontendDocumentHost.getInstance(session).getSynchronizer(documentId) as PatchEngineDocumentSynchronizer
    val version = synchronizer.getVersion()
    val textVersion = nextVersion(version, 0, 0, "", "class C { int x; }", 0)
    synchronizer.receiveDocumentChange(RdDocumentChange(0, 0, "class C { int x; }", "", RdTextModificationKind.NotSpecified, 0, null, false,
                                                        documentId, textVersion, version, "doc-1"))
    val markup = documentModel.markups[RdMarkupKey(null)] as RdMarkupModel

    val properties = HighlighterProperties("Line Marker", "marker", false, false, false, false)
    val lineMarker = LineMarkerHighlighterModel(DefaultLineMarkerRendererModel(null, 2, 0, DefaultLineMarkerRendererProvider.ID),
                                                LineMarkerPosition.LEFT, true, 0, true, textVersion, false, false, false, null, null, 7L,
                                                properties, 14, 15)
    markup.highlightersAdded.fire(HighlighterList(listOf(HighlighterElement(lineMarker, emptyList()))))

    val document = synchronizer.document
    val highlighters = { DocumentMarkupModel.forDocument(document, null, false)!!.allHighlighters.toList() }
    val highlighter = highlighters().single()
    assertEquals(7L, highlighter.backendId)
    assertEquals(LineMarkerRendererEx.Position.LEFT, (highlighter.lineMarkerRenderer as LineMarkerRendererEx).getPosition())
    assertEquals("x", document.getText(highlighter.textRange))
    document.insertString(0, "  ")
    assertEquals("x", document.getText(highlighter.textRange))

    markup.highlightersRemoved.fire(HighlighterIdList(listOf(7L)))
    assertEquals(emptyList<RangeHighlighter>(), highlighters())
  }
}
