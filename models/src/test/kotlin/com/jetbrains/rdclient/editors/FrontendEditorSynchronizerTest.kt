package com.jetbrains.rdclient.editors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.createNestedDisposable
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.document.DocumentVersionHolder
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.document.nextVersion
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.editor.EditorSynchronizer
import com.jetbrains.rd.ide.editor.PatchEngineEditorSynchronizer
import com.jetbrains.rd.ide.model.CharSequencePropertyValueModel
import com.jetbrains.rd.ide.model.CreationSide
import com.jetbrains.rd.ide.model.DocOffsetAndVirtualModel
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.KernelAwareTextControlId
import com.jetbrains.rd.ide.model.PatchEngineTextControlModel
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdCaret
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdCaretStateChange
import com.jetbrains.rd.ide.model.RdCaretStateSnapshot
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.ide.model.RdPatchWithMetadata
import com.jetbrains.rd.ide.model.RdSelection
import com.jetbrains.rd.ide.model.RdTextModificationKind
import com.jetbrains.rd.ide.model.TextControlExtension
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.document.FrontendDocumentHost
import com.jetbrains.rdclient.document.FrontendDocumentHostListener
import com.jetbrains.rdclient.document.FrontendDocumentHostTest
import com.jetbrains.rdclient.document.getEditorSynchronizer
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class FrontendEditorSynchronizerTest {
  private val lifetime = LifetimeDefinition()

  /** The client's document host: its documents' synchronizers send their patches through one engine. */
  class SyncDocumentHost(session: ClientAppSession) : FrontendDocumentHost(session) {
    // Every patch the shared engine sends is kept here in order; the test reads the last one and
    // compares counts.
    val patches = ArrayList<RdPatchWithMetadata>()
    val engine = RdPatchEngine(session) { patches += it }

    // Every document synchronizer uses the host's single engine, so document and caret patches
    // land in the same list.
    override fun createDocumentSynchronizer(lifetime: Lifetime, documentId: RdDocumentId, ideaDocument: Document,
                                            documentModel: RdDocumentModel, session: ClientAppSession): DocumentSynchronizer =
      PatchEngineDocumentSynchronizer(lifetime, ideaDocument, documentModel, documentId, DocumentVersionHolder(), engine,
                                      sendDocumentText = false, forceWrite = false)

    override fun createModel(document: Document, extensions: List<DocumentExtension>): RdDocumentModel =
      FrontendDocumentHostTest.documentModel(extensions)
  }

  /** The client's text control host: its editors get the frontend's patch-engine editor synchronizers. */
  class SyncTextControlHost(session: ClientAppSession) : FrontendTextControlHost(session) {
    /**
     * Models that the frontend creates are marked with CreationSide.Frontend.
     */
    override fun createModel(editorId: TextControlId, editor: Editor, textControlExtensions: Array<TextControlExtension>): TextControlModel =
      PatchEngineTextControlModel(false, CreationSide.Frontend, textControlExtensions)

    override fun createSynchronizer(textControlLifetime: Lifetime, editor: Editor, projectSession: ClientProjectSession?, session: ClientAppSession,
                                    textControlId: TextControlId, textControl: TextControlModel, textControlDisposable: Disposable): EditorSynchronizer {
      // The cast holds only while the test has SyncDocumentHost registered as the document host
      // service.
      val documentHost = FrontendDocumentHost.getInstance(session) as SyncDocumentHost
      // The document's synchronizer must exist before its editor does, or the !! fails; init()
      // runs after construction.
      return FrontendPatchEngineEditorSynchronizer(textControlLifetime, session, editor, textControlId, textControl,
                                                   documentHost.getSynchronizer(textControlId.documentId)!!, documentHost.engine).apply { init() }
    }
  }

  @Test
  fun `an editor's caret and selection go to its text control model, and the model's carets and settings come to the editor`() = onEdt {
    val (session, protocol) = FrontendDocumentHostTest.frontendSession(lifetime)
    val documentId = RdAbstractDocumentId("Program.cs")
    val app = ApplicationManager.getApplication() as ApplicationImpl
    // Both hosts are replaced before any document model arrives, so the document and editor
    // created below use the test classes.
    app.registerService(FrontendDocumentHost::class.java.name, SyncDocumentHost::class.java.name)
    app.registerService(FrontendTextControlHost::class.java.name, SyncTextControlHost::class.java.name)
    // The connection to document host events ends with the test's lifetime.
    app.messageBus.connect(lifetime.createNestedDisposable()).subscribe(FrontendDocumentHostListener.TOPIC, FrontendTextControlHost.MyDocumentListener())
    val documentModel = FrontendDocumentHostTest.documentModel(emptyList())
    // Adding the model to the protocol's documents makes the host create its synchronizer, which
    // is read right after.
    protocol.documentsOperationModel.documents[documentId] = documentModel
    val documentHost = FrontendDocumentHost.getInstance(session) as SyncDocumentHost
    val documentSynchronizer = documentHost.getSynchronizer(documentId) as PatchEngineDocumentSynchronizer
    val version = documentSynchronizer.getVersion()
    // The change inserts "class C {}" at offset 0, so the letter C sits between offsets 6 and 7.
    documentSynchronizer.receiveDocumentChange(RdDocumentChange(0, 0, "class C {}", "", RdTextModificationKind.NotSpecified, 0, null, false,
                                                                documentId, nextVersion(version, 0, 0, "", "class C {}", 0), version, "doc-1"))

    // Adding this backend-created control to the document's model opens exactly one editor on the
    // frontend.
    val controlId = KernelAwareTextControlId("editor-1", documentId, 1, TextControlLocation.EditorTab, ClientId.current.value, null)
    val textControl = PatchEngineTextControlModel(false, CreationSide.Backend, emptyArray())
    documentModel.textControls[controlId] = textControl
    val editor = FrontendTextControlHost.getInstance(session).getEditors().single()
    val synchronizer = editor.getEditorSynchronizer(session) as PatchEngineEditorSynchronizer

    // A local caret move must send exactly one RdCaretStateChange, and it is the newest patch.
    editor.caretModel.moveToOffset(6)
    val change = documentHost.patches.last().patch.changes.single() as RdCaretStateChange
    assertEquals(controlId, change.editorId)
    assertEquals(6, change.newState.carets.single().offset.offset)

    val caretId = change.newState.primaryCaretId
    // The count is saved so the test can show that applying the backend's selection sends nothing
    // back.
    val sent = documentHost.patches.size
    val offset = { value: Int -> DocOffsetAndVirtualModel(value, 0) }
    // The caret is at 7 with selection 6..7, which is the single "C". The state is tied to the
    // current document version.
    val state = RdCaretState(caretId, listOf(RdCaret(caretId, offset(7), RdSelection(offset(6), offset(7)))), documentSynchronizer.getVersion())
    synchronizer.receiveSelection(RdCaretStateSnapshot(false, state, controlId))

    assertEquals(7, editor.caretModel.offset)
    assertEquals("C", editor.selectionModel.selectedText)
    assertEquals(sent, documentHost.patches.size)

    // Each property change is checked right after it is set, so it has to reach the editor
    // synchronously.
    textControl.editorSettings.properties["tabSize"] = "2"
    textControl.editorStateProperties["isOneLineMode"] = "true"
    textControl.specificEditorStateProperties["placeholder"] = CharSequencePropertyValueModel("Type here")
    val editorState = (editor as EditorImpl).state
    assertEquals(2, editor.settings.tabSize)
    assertEquals(true, editorState.isOneLineMode.getValue(editorState))
    assertEquals("Type here", editorState.placeholder.getValue(editorState))
  }

  @AfterEach
  fun terminate() {
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }
}
