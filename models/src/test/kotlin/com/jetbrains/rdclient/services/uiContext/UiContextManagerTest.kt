package com.jetbrains.rdclient.services.uiContext

import com.intellij.ide.plugins.PluginLoader
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.jetbrains.ide.model.uicontext.ContextKey
import com.jetbrains.ide.model.uicontext.ContextPair
import com.jetbrains.ide.model.uicontext.getUiContextModel
import com.jetbrains.rd.framework.DirectWire
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.services.IdeBackend
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities

class UiContextManagerTest {
  private val lifetime = LifetimeDefinition()

  /** The project's backend, on the frontend's end of the protocol. */
  class ProtocolBackend(project: Project) : IdeBackend(project) {
    override val kind: String get() = "test"
    override val solution: Solution get() = throw UnsupportedOperationException()
    // Reads the companion's frontend. The service is registered by class name and cannot get the
    // protocol through its constructor, so frontend must be assigned before the service is first
    // created.
    override val protocol: IProtocol get() = frontend
  }

  /**
   * The frontend protocol runs on the EDT scheduler, so its lifetime is ended there.
   */
  @AfterEach
  fun terminate() = SwingUtilities.invokeAndWait { lifetime.terminate() }

  @Test
  fun `caret moves and document changes in an editor count in the UI context that the backend sees`(@TempDir dir: Path) {
    val app = ApplicationImpl()
    ApplicationManager.setApplication(app)
    PluginLoader.loadAll(app)
    // Registered before getInstance below, which creates the service.
    app.registerProjectService(IdeBackend::class.java.name, ProtocolBackend::class.java.name)
    val (frontendWire, backendWire) = DirectWire.pair()
    frontend = Protocol("frontend", Serializers().apply { IdeRoot.register(this) }, Identities(IdKind.Client), EdtScheduler, frontendWire, lifetime)
    // The synchronous scheduler applies values on the backend as soon as the wire delivers them,
    // so no extra wait is needed on this side.
    val backend = Protocol("backend", Serializers().apply { IdeRoot.register(this) }, Identities(IdKind.Server), SynchronousScheduler, backendWire, lifetime)
    val backendContext = backend.getUiContextModel()
    val project = ProjectImpl(dir)
    val file = LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(dir.resolve("C.cs"), "class C {}"))!!
    val editor = EditorImpl(FileDocumentManager.getInstance().getDocument(file), project, EditorKind.MAIN_EDITOR)

    val manager = UiContextManager.getInstance(project)
    // Flushes EDT work queued while the manager was created, before the editor is changed.
    SwingUtilities.invokeAndWait {}
    SwingUtilities.invokeAndWait {
      editor.caretModel.moveToOffset(6)
      editor.document.insertString(0, "// ")
      // One caret move and one document change each count as 1. After the move, the caret value 0
      // no longer counts as actual.
      assertTrue(manager.isActualValues(listOf(ContextPair(ContextKey.Caret, 1), ContextPair(ContextKey.Document, 1))))
      assertFalse(manager.isActualValues(listOf(ContextPair(ContextKey.Caret, 0))))
    }
    // Flushes the sends queued on the EDT, so they reach the backend before it is read.
    SwingUtilities.invokeAndWait {}

    assertEquals(1 to 1, backendContext.caret.valueOrNull to backendContext.document.valueOrNull)
    manager.dispose()
  }

  companion object {
    /**
     * Must be set before ProtocolBackend is first used; reading it earlier throws.
     */
    lateinit var frontend: IProtocol
  }
}
