package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.components.service
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.ide.model.uiautomation.BeDslLabel
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.model.DefaultFileEditorModel
import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.FileEditorIdAndModel
import com.jetbrains.rd.ide.model.FileEditorProviderModel
import com.jetbrains.rd.ide.model.OpenWithFocusRequest
import com.jetbrains.rd.ide.model.RdCodeWithMeProject
import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.RdFileIdOld
import com.jetbrains.rd.ide.model.RdOpenSolution
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.fileEditorsModel
import com.jetbrains.rd.ide.editor.EditorSynchronizer
import com.jetbrains.rd.ide.model.TextControlExtension
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.editors.FrontendTextControlHost
import com.jetbrains.rdclient.client.FrontendProjectSessionImpl
import com.jetbrains.rdclient.document.FrontendDocumentHostTest
import com.jetbrains.rdclient.fileEditors.FrontendFileEditorHost.Companion.fileEditorId
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class FrontendFileEditorHostTest {
  /** The client's text control host; the composite here has no text editors. */
  class NoTextControlsHost(session: ClientAppSession) : FrontendTextControlHost(session) {
    /**
     * Any attempt to make a text control throws, so the test fails if the composite creates a text
     * editor.
     */
    override fun createModel(editorId: TextControlId, editor: Editor, textControlExtensions: Array<TextControlExtension>): TextControlModel =
      error("no text controls")

    override fun createSynchronizer(textControlLifetime: Lifetime, editor: Editor, projectSession: ClientProjectSession?, session: ClientAppSession,
                                    textControlId: TextControlId, textControl: TextControlModel, textControlDisposable: Disposable): EditorSynchronizer =
      error("no text controls")
  }

  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun terminate() {
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  @Test
  fun `a composite the backend opens becomes the selected editor of the file and closes with its model`() = onEdt {
    val (appSession, _) = FrontendDocumentHostTest.frontendSession(lifetime)
    (ApplicationManager.getApplication() as ApplicationImpl).registerService(FrontendTextControlHost::class.java.name, NoTextControlsHost::class.java.name)
    val project = ProjectImpl(null)
    val projectId = RdProjectId("project")
    val solution = Solution(projectId, RdOpenSolution(RdCodeWithMeProject("project", "host", "kernel"), false))
    val session = FrontendProjectSessionImpl(project, appSession, solution)
    // The project session is registered so that the file editor host can find it through the
    // project's session manager.
    project.service<ClientSessionsManager>().registerSession(project, session)
    val model = solution.fileEditorsModel
    // The host's protocol listener is called directly, with the test's lifetime, rather than
    // waiting for the extension to be created.
    FrontendFileEditorHost.MyProtocolListener().extensionCreated(lifetime, session, model)

    val fileId = RdFileIdOld("file", "/src/Program.cs")
    // The composite id carries the same project id as the solution.
    val compositeId = RdFileEditorCompositeId(fileId, "client", 0, projectId)
    val editorId = RdFileEditorId(compositeId, "designer", 0)
    val content = BeDslLabel(false).apply { text.set("Designer") }
    val editorModel = DefaultFileEditorModel(content, FileEditorProviderModel())
    val composite = FileEditorCompositeModel(fileId, listOf(FileEditorIdAndModel(editorId, editorModel)))
    // The composite is in the model before the open request is set, and that request is what makes
    // it the selected editor.
    model.composites[compositeId] = composite
    composite.openWithFocus.set(OpenWithFocusRequest(1, true, true, null, false, false, false))

    val manager = FrontendFileEditorManager.getInstance(project)
    val editor = manager.selectedEditor as FrontendDefaultFileEditor
    assertEquals(editorId, editor.fileEditorId)
    assertEquals("/src/Program.cs", editor.file.path)
    // A name changed in the model must show up as the composite's display name for this editor.
    editorModel.name.set("Design")
    assertEquals("Design", manager.getAllComposites(editor.file).single().getDisplayName(editor))

    // Removing the composite from the model closes it, so nothing is left selected.
    model.composites.remove(compositeId)
    assertNull(manager.selectedEditor)
  }
}
