package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorCompositeModel
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.FileEditorIdAndModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.fileEditors.FrontendFileEditorHost.Companion.fileEditorId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Makes the editors of a backend composite model that comes later (a deferred composite): once the model comes, each
 * of its editors is made by the first handler that accepts it and gets its backend id for the composite's lifetime.
 */
class FrontendEditorCompositeModelManager(private val lifetime: Lifetime, private val session: ClientProjectSession) {
  /** Emits the composite model of the editors of [model] once they are made. */
  suspend fun fileEditorWithProviderFlow(model: Deferred<FileEditorCompositeModel>, file: VirtualFile,
                                         collector: FlowCollector<EditorCompositeModel>) {
    // coroutineScope returns only when all editors' coroutines finish. If one fails, the others
    // are cancelled and the failure propagates, so nothing is emitted.
    val editors = coroutineScope {
      FrontendEditorCompositeModelManagerFileEditorWithProviderFlowEditorsWithProvidersClosure(model, this@FrontendEditorCompositeModelManager, file)
        .invoke(this)
    }.awaitAll()
    // Emitted once, after every editor is made, in the order awaitAll returns them.
    collector.emit(EditorCompositeModel(editors))
  }

  internal suspend fun createEditor(model: FileEditorIdAndModel, file: VirtualFile): FileEditorWithProvider {
    val project = session.project
    // Handlers are asked in extension order; the first that accepts wins. If none accepts, this
    // throws with the model in the message.
    val handler = FrontendFileEditorModelHandler.EP.findFirstSafe { it.accept(project, file, model.model) }
                  ?: error("No file editor model handler accepts ${model.model}")
    // Async handlers run in the caller's context; the others are run on the event thread.
    val editorWithProvider = if (handler is AsyncFrontendFileEditorModelHandler) {
      handler.createEditorWithProviderAsync(session, file, lifetime, model.model)
    }
    else {
      withContext(Dispatchers.EDT) { handler.createEditorWithProvider(project, lifetime, file, model.model) }
    }
    // The backend id is set only for the composite's lifetime and cleared when it ends.
    editorWithProvider.fileEditor.fileEditorId = model.id
    lifetime.onTermination { editorWithProvider.fileEditor.fileEditorId = null }
    return editorWithProvider
  }
}

/** Makes one editor of a composite model. */
internal class FrontendEditorCompositeModelManagerFileEditorWithProviderFlowEditorsWithProvidersClosure1x1x1(
  private val model: FileEditorIdAndModel,
  private val manager: FrontendEditorCompositeModelManager,
  private val file: VirtualFile,
) : suspend (CoroutineScope) -> FileEditorWithProvider {
  /**
   * The scope is not used; the manager makes the editor.
   */
  override suspend fun invoke(scope: CoroutineScope): FileEditorWithProvider = manager.createEditor(model, file)
}
