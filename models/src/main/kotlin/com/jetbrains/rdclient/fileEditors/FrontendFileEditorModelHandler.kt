package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Makes the frontend's file editor of a backend editor model (extension point
 * com.intellij.rdclient.fileEditorModelHandler); the first handler that accepts a model makes its editor.
 */
interface FrontendFileEditorModelHandler {
  /**
   * Handlers are asked in extension order; the first that returns true makes the editor.
   */
  fun accept(project: Project, file: VirtualFile, model: FileEditorModel): Boolean

  /**
   * Called on the event thread.
   */
  fun createEditorWithProvider(project: Project, lifetime: Lifetime, file: VirtualFile, model: FileEditorModel): FileEditorWithProvider

  companion object {
    /**
     * The extension point the handlers are registered under.
     */
    val EP: ExtensionPointName<FrontendFileEditorModelHandler> = ExtensionPointName("com.intellij.rdclient.fileEditorModelHandler")
  }
}

/** A handler that can make its editor off the event thread, once what the editor needs has come. */
interface AsyncFrontendFileEditorModelHandler : FrontendFileEditorModelHandler {
  /**
   * Called in the caller's coroutine context, without switching to the event thread.
   */
  suspend fun createEditorWithProviderAsync(session: ClientProjectSession, file: VirtualFile, editorLifetime: Lifetime,
                                            model: FileEditorModel): FileEditorWithProvider
}
