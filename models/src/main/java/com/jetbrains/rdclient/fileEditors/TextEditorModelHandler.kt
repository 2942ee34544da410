/*
 * Turns a text file editor model into a frontend file editor paired with its provider. accept
 * admits only TextFileEditorModel instances, and both creation paths cast the model unchecked, so
 * they rely on accept having been called first. The synchronous path wraps an existing EditorImpl
 * looked up by id. The suspending path fetches the text model and document from the host service,
 * then lets a PSI-aware provider build the editor.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.ide.model.TextFileEditorModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.editors.FrontendTextControlHost
import com.jetbrains.rdclient.editors.toEditor
import com.jetbrains.rdclient.editors.deferred.postponedSynchronizer
import kotlinx.coroutines.coroutineScope

class TextEditorModelHandler : AsyncFrontendFileEditorModelHandler {

     override fun accept(project: Project, file: VirtualFile, model: FileEditorModel): Boolean {

         return model is TextFileEditorModel
     }

     override fun createEditorWithProvider(project: Project, lifetime: Lifetime, file: VirtualFile, model: FileEditorModel): FileEditorWithProvider {
         val fileEditorModel = model as TextFileEditorModel
         // The id must resolve to an EditorImpl, otherwise the cast throws ClassCastException.
         val editor = fileEditorModel.editorId.toEditor() as EditorImpl
         val provider = FrontendTextEditorProvider(fileEditorModel.provider)
         return FileEditorWithProvider(FrontendTextFileEditor(editor, file, provider), provider)
     }

    override suspend fun createEditorWithProviderAsync(session: ClientProjectSession, file: VirtualFile, editorLifetime: Lifetime, model: FileEditorModel): FileEditorWithProvider = coroutineScope {
        val fileEditorModel = model as TextFileEditorModel
        val editorId = fileEditorModel.editorId

        // The host service is taken from the application-level session, not the project, and is
        // awaited as a suspending call.
        val service = (session.appSession as ComponentManagerEx).getServiceAsync(FrontendTextControlHost::class.java)
        val textModel_and_document = service.getTextModelDeferred(editorId)
        val (textModel, document) = textModel_and_document

        // The `!!` throws NullPointerException when no postponed synchronizer is attached to this
        // editor id.
        val postponedSynchronizer = editorId.postponedSynchronizer!!
        val textControlLifetime = postponedSynchronizer.textControlLifetime

        val provider: FrontendPsiAwareTextEditorProvider = FrontendPsiAwareTextEditorProvider(
            editorId,
            textModel,
            service,
            textControlLifetime
        )

        // The editor's coroutine scope comes from editorLifetime, while the provider received the
        // separate text control lifetime.
        val fileEditor = provider.createFileEditor(session.project, file, document, editorLifetime.coroutineScope)
        return@coroutineScope FileEditorWithProvider(fileEditor, provider)
    }
}
