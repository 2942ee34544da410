/*
 * Turns a deferred, possibly missing backend composite model into a flow body that emits
 * EditorCompositeModel values for one file in one editor window. When invoked, it awaits the
 * deferred. A null result yields a single empty model and a step on the EDT. A real result is
 * split into its lifetime and model and handed to FrontendEditorCompositeModelManager, which emits
 * into the same collector.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.application.EDT
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.EditorCompositeModel
import com.intellij.openapi.fileEditor.impl.EditorWindow
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class FrontendFileEditorHostGetCompositeModelFromDeferredModelClosure(
    private val modelDeferred: Deferred<FrontendFileEditorHost.PromisedCompositeModel?>,
    private val host: FrontendFileEditorHost,
    private val file: VirtualFile,
    private val window: EditorWindow,
) : suspend (FlowCollector<EditorCompositeModel>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<EditorCompositeModel>) {
        val promisedModel = modelDeferred.await()
        if (promisedModel == null) {
            // No model from the backend: emit an empty composite model and finish on the EDT
            collector.emit(EditorCompositeModel(emptyList()))
            // The manager is fetched with the suspending accessor before the switch, so only the
            // block given to withContext runs on the EDT.
            val fileEditorManagerEx = FileEditorManagerEx.getInstanceExAsync(host.session.project)
            withContext(Dispatchers.EDT, FrontendFileEditorHostGetCompositeModelFromDeferredModelClosure1x1x1(fileEditorManagerEx, file, window))
            return
        }
        val (compositeModelLifetime, compositeModel) = promisedModel
        // Completes with the model's first value while compositeModelLifetime is alive, and the
        // manager below is scoped to the same lifetime.
        val compositeDeferredModel = compositeModel.toDeferred(compositeModelLifetime)
        val manager = FrontendEditorCompositeModelManager(compositeModelLifetime, host.session)
        manager.fileEditorWithProviderFlow(compositeDeferredModel, file, collector)
    }
}
