/*
 * Turns a DefaultFileEditorModel sent for a file into an editor paired with a provider, so a
 * caller first asks accept and then builds the pair with createEditorWithProvider.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.DefaultFileEditorModel
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.util.lifetime.Lifetime

internal class DefaultEditorModelHandler : FrontendFileEditorModelHandler {

  override fun accept(project: Project, file: VirtualFile, model: FileEditorModel): Boolean {
    return model is DefaultFileEditorModel
  }

  override fun createEditorWithProvider(project: Project,
                                        lifetime: Lifetime,
                                        file: VirtualFile,
                                        model: FileEditorModel): FileEditorWithProvider {
    val provider = FrontendDefaultFileEditorProvider(model.provider)
    // The cast holds only when accept returned true for this model; any other FileEditorModel
    // subtype throws ClassCastException here.
    val editor = FrontendDefaultFileEditor(file, lifetime, model as DefaultFileEditorModel)
    return FileEditorWithProvider(editor, provider)
  }
}
