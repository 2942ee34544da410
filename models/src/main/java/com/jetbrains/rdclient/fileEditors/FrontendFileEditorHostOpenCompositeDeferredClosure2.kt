/*
 * Runs once the EditorComposite for a file exists. It takes the backend model that has already
 * been delivered, binds the composite to it under the given lifetime and id, and then calls
 * host.subscribeOnOpen with the same arguments.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.editor.toDebugString
import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Deferred

internal class FrontendFileEditorHostOpenCompositeDeferredClosure2(
    private val deferredModel: Deferred<FileEditorCompositeModel>,
    private val host: FrontendFileEditorHost,
    private val compositeModelLifetime: Lifetime,
    private val compositeId: RdFileEditorCompositeId,
    private val file: VirtualFile,
) : suspend (EditorComposite) -> Unit {

    override suspend fun invoke(composite: EditorComposite) {
        // getCompleted throws if the Deferred has not completed yet, so this must only run after
        // the model has arrived.
        val model = deferredModel.getCompleted()
        if (FrontendFileEditorHost.LOG.isTraceEnabled)
            FrontendFileEditorHost.LOG.trace("[file] openComposite\$openFileFromBackendDeferred: call bindCompositeAsync(compositeId=${compositeId.toDebugString()}, composite=FrontendEditorComposite(file=${file.name}))")
        // Binding runs inside a write-intent read action and finishes before the subscription
        // below starts.
        writeIntentReadAction { host.bindCompositeAsync(compositeModelLifetime, compositeId, model,  composite) }
        host.subscribeOnOpen(model, compositeModelLifetime, compositeId, composite)
    }
}
