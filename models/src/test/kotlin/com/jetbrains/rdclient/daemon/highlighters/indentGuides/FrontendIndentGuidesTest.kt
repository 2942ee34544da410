package com.jetbrains.rdclient.daemon.highlighters.indentGuides

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.IndentGuideDescriptor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.rd.createNestedDisposable
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.document.markups
import com.jetbrains.rd.ide.document.nextVersion
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.model.CreationSide
import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.HighlighterList
import com.jetbrains.rd.ide.model.IndentGuideHighlighterModel
import com.jetbrains.rd.ide.model.KernelAwareTextControlId
import com.jetbrains.rd.ide.model.MarkupDocumentExtension
import com.jetbrains.rd.ide.model.PatchEngineTextControlModel
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdCodeWithMeProject
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdMarkupKey
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.RdOpenSolution
import com.jetbrains.rd.ide.model.RdTextModificationKind
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.FrontendProjectSessionImpl
import com.jetbrains.rdclient.document.FrontendDocumentHost
import com.jetbrains.rdclient.document.FrontendDocumentHostListener
import com.jetbrains.rdclient.document.FrontendDocumentHostTest
import com.jetbrains.rdclient.editors.FrontendEditorSynchronizerTest
import com.jetbrains.rdclient.editors.FrontendTextControlHost
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.nio.file.Files
import javax.swing.SwingUtilities

class FrontendIndentGuidesTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun terminate() {
    // Terminated on the Swing event thread, where the test body runs, and waited for so teardown
    // ends before the next test starts.
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  @Test
  fun `the indent guide at the caret is the backend's guide whose indent stands at the caret's column`() = onEdt {
    val (appSession, protocol) = FrontendDocumentHostTest.frontendSession(lifetime)
    val app = ApplicationManager.getApplication() as ApplicationImpl
    // These replace the PatchEngineDocumentHost that frontendSession registered, so they must be
    // registered before the document is put into the model.
    app.registerService(FrontendDocumentHost::class.java.name, FrontendEditorSynchronizerTest.SyncDocumentHost::class.java.name)
    app.registerService(FrontendTextControlHost::class.java.name, FrontendEditorSynchronizerTest.SyncTextControlHost::class.java.name)
    // Without this subscription, adding a text control to the document model would not reach the
    // text control host.
    app.messageBus.connect(lifetime.createNestedDisposable()).subscribe(FrontendDocumentHostListener.TOPIC, FrontendTextControlHost.MyDocumentListener())
    val project = runBlocking { ProjectManager.getInstance().openProject(Files.createTempDirectory("indents")) }
    val projectId = project.getRdProjectId()
    val solution = Solution(projectId, RdOpenSolution(RdCodeWithMeProject("project", "host", "kernel"), false))
    // Project-level services look up the session for the project, so it is registered before any
    // editor is made.
    project.service<ClientSessionsManager>().registerSession(project, FrontendProjectSessionImpl(project, appSession, solution))

    val documentId = RdAbstractDocumentId("C.cs")
    val documentModel = FrontendDocumentHostTest.documentModel(listOf(MarkupDocumentExtension()))
    protocol.documentsOperationModel.documents[documentId] = documentModel
    val synchronizer = FrontendDocumentHost.getInstance(appSession).getSynchronizer(documentId) as PatchEngineDocumentSynchronizer
    val text = "class C {\n  void M() {\n  }\n}\n"
    val version = synchronizer.getVersion()
    // The first version replaces the empty text at offset 0 with the whole text, on top of the
    // synchronizer's current version.
    val textVersion = nextVersion(version, 0, 0, "", text, 0)
    synchronizer.receiveDocumentChange(RdDocumentChange(0, 0, text, "", RdTextModificationKind.NotSpecified, 0, null, false,
                                                        documentId, textVersion, version, "doc-1"))
    val controlId = KernelAwareTextControlId("editor", documentId, 1, TextControlLocation.EditorTab, ClientId.current.value, projectId)
    // Adding the text control makes the host open an editor; the next line expects exactly one.
    documentModel.textControls[controlId] = PatchEngineTextControlModel(false, CreationSide.Backend, emptyArray())
    val editor = FrontendTextControlHost.getInstance(appSession).getEditors().single() as EditorImpl
    val listener = project.service<FrontendIndentGuideCaretListenerFactory>().create(editor) as FrontendIndentGuideCaretListener
    editor.caretModel.addCaretListener(listener)

    // the method's guide: indent 2 from its declaration's line to its closing brace
    val markup = documentModel.markups[RdMarkupKey(projectId)] as RdMarkupModel
    val start = text.indexOf("void")
    val end = text.indexOf("}\n}")
    markup.highlightersAdded.fire(HighlighterList(listOf(HighlighterElement(
      IndentGuideHighlighterModel(2, 0, true, textVersion, false, false, false, null, null, 4L,
                                  HighlighterProperties("Indent Guide", "guide", false, false, false, false), start, end), emptyList()))))

    editor.caretModel.moveToOffset(start)
    assertEquals(IndentGuideDescriptor(2, 1, 2), listener.caretIndentGuide)
    editor.caretModel.moveToOffset(end)
    // The closing line belongs to the guide too.
    assertEquals(IndentGuideDescriptor(2, 1, 2), listener.caretIndentGuide)
    editor.caretModel.moveToOffset(start + 2)
    // Column 4 is on the guide's lines but not at its indent, so there is no caret guide.
    assertNull(listener.caretIndentGuide)
  }
}
