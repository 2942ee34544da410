package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.application.EDT
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.impl.text.TextEditorImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorProviderModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.editors.FrontendTextControlHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The provider of a backend editor: the backend made the editor, so the provider makes none itself and names the
 * backend's editor type.
 */
open class FrontendBackendFileEditorProvider(val model: FileEditorProviderModel, override val editorTypeId: String) : FileEditorProvider {
  /**
   * Always false, so the platform never picks this provider for a file itself.
   */
  override fun accept(project: Project, file: VirtualFile): Boolean = false

  /**
   * Always throws; the editor comes from the backend.
   */
  override fun createEditor(project: Project, file: VirtualFile): FileEditor =
    throw UnsupportedOperationException("The backend makes the editors of $editorTypeId")
}

/** The provider of a backend editor shown as its backend-driven content. */
class FrontendDefaultFileEditorProvider(model: FileEditorProviderModel) : FrontendBackendFileEditorProvider(model, "frontend-default-editor")

/** The provider of a backend text editor. */
open class FrontendTextEditorProvider(model: FileEditorProviderModel) : FrontendBackendFileEditorProvider(model, "text-editor")

/** The file editor of a backend text editor, over the editor that the text control host bound to its text control. */
class FrontendTextFileEditor(editor: EditorImpl, file: VirtualFile, provider: FileEditorProvider)
  : TextEditorImpl(editor.project, file, provider, editor) {
  /** The editor is released with its text control by the text control host. */
  override fun dispose() {}
}

/**
 * The provider of a deferred backend text editor: it makes the editor of the text control's document and binds it to
 * the text control for the text control's lifetime.
 */
class FrontendPsiAwareTextEditorProvider(
  private val editorId: TextControlId,
  private val textModel: TextControlModel,
  private val host: FrontendTextControlHost,
  private val textControlLifetime: Lifetime,
) : FrontendTextEditorProvider(FileEditorProviderModel()) {
  /**
   * Runs on the event thread, where editors are made and bound.
   */
  suspend fun createFileEditor(project: Project, file: VirtualFile, document: Document, editorCoroutineScope: CoroutineScope): FileEditor =
    withContext(Dispatchers.EDT) {
      val editor = EditorFactory.getInstance().createEditor(document, project, EditorKind.MAIN_EDITOR) as EditorImpl
      // Registered before binding, so the editor is released when the text control's lifetime
      // ends, even if binding throws.
      textControlLifetime.onTermination { EditorFactory.getInstance().releaseEditor(editor) }
      host.bindTextControl(textControlLifetime, editorId, textModel, editor)
      FrontendTextFileEditor(editor, file, this@FrontendPsiAwareTextEditorProvider)
    }
}
