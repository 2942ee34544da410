/*
 * Turns a deferred composite model into deferred editor-with-provider lookups, one per editor
 * entry, in the model's editor order. Invoking this suspend function object first waits for the
 * providers model to complete. It then starts each lookup as a child async of the given scope, so
 * cancelling that scope also cancels lookups still pending. An empty editors list yields an empty
 * result.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.FileEditorIdAndModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Holds the manager and file only to hand them, with each editor model, to the per-editor block.
 */
internal class FrontendEditorCompositeModelManagerFileEditorWithProviderFlowEditorsWithProvidersClosure(
  private val providers: Deferred<FileEditorCompositeModel>,
  private val manager: FrontendEditorCompositeModelManager,
  private val file: VirtualFile,
) : suspend (CoroutineScope) -> List<Deferred<FileEditorWithProvider>> {
  // Starts one async editor lookup per editor of the awaited composite model, in any modality
  override suspend fun invoke(scope: CoroutineScope): List<Deferred<FileEditorWithProvider>> = providers.await()
    .editors
    .map { model: FileEditorIdAndModel ->
      scope.async(
        ModalityState.any().asContextElement(),
        block = FrontendEditorCompositeModelManagerFileEditorWithProviderFlowEditorsWithProvidersClosure1x1x1(model, manager, file)
      )
    }
}
