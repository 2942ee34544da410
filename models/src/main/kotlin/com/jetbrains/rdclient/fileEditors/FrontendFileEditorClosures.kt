package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.EditorWindow
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import com.jetbrains.rdclient.client.frontendProjectSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/** Closes the composite of a file that the backend gave no model for. */
internal class FrontendFileEditorHostGetCompositeModelFromDeferredModelClosure1x1x1(
  private val manager: FileEditorManagerEx,
  private val file: VirtualFile,
  private val window: EditorWindow,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Closes the file only in this window.
    manager.closeFile(file, window)
  }
}

/** Tells the creation listeners of a composite that the frontend requested, once its backend id is known. */
internal class FrontendFileEditorManagerOpenFrontendRequestedCompositeDeferredClosure(
  private val publisher: Deferred<FrontendFileEditorCreationListener>,
  private val compositeIdDeferred: Deferred<RdFileEditorCompositeId?>,
  private val manager: FrontendFileEditorManager,
  private val composite: FrontendEditorComposite,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Without a backend id, the listeners are never told.
    val compositeId = compositeIdDeferred.await() ?: return
    // The stack of this call goes along as text.
    publisher.await().onNewCompositeCreated(manager.project.frontendProjectSession, composite, compositeId, Throwable().stackTraceToString())
  }
}

/** Binds a composite that the frontend requested to its backend model once both its id and its model came. */
internal class FrontendFileEditorManagerOpenFrontendRequestedCompositeDeferredClosure3(
  private val promisedModel: Deferred<FrontendFileEditorHost.PromisedCompositeModel?>,
  private val compositeIdDeferred: Deferred<RdFileEditorCompositeId?>,
  private val manager: FrontendFileEditorManager,
  private val composite: FrontendEditorComposite,
) : suspend (FrontendEditorComposite) -> Unit {
  override suspend fun invoke(openedComposite: FrontendEditorComposite) {
    // A missing promised model or id binds nothing. The id is awaited only after the model.
    val (lifetime, deferredModel) = promisedModel.await() ?: return
    val compositeId = compositeIdDeferred.await() ?: return
    // The model is awaited within the composite's lifetime.
    val model = deferredModel.toDeferred(lifetime).await()
    val host = FrontendFileEditorHost.getInstance(manager.project.frontendProjectSession)
    // Binding runs under a write-intent read action; subscribing to opens follows it.
    writeIntentReadAction { host.bindCompositeAsync(lifetime, compositeId, model, composite) }
    host.subscribeOnOpen(model, lifetime, compositeId, composite)
  }
}
