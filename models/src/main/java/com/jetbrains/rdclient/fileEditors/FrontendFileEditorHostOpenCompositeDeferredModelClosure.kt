/*
 * Flow body for opening a composite whose backend model is already wrapped in a non-null Deferred.
 * Each collection builds a new FrontendEditorCompositeModelManager scoped to
 * compositeModelLifetime, which emits EditorCompositeModel values for the file into the collector.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorCompositeModel
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector

internal class FrontendFileEditorHostOpenCompositeDeferredModelClosure(
    private val compositeModelLifetime: Lifetime,
    private val host: FrontendFileEditorHost,
    private val deferredModel: Deferred<FileEditorCompositeModel>,
    private val file: VirtualFile,
) : suspend (FlowCollector<EditorCompositeModel>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<EditorCompositeModel>) {
        // Unlike the path that awaits a nullable promise, there is no null case to handle here.
        val manager = FrontendEditorCompositeModelManager(compositeModelLifetime, host.session)
        manager.fileEditorWithProviderFlow(deferredModel, file, collector)
    }
}
