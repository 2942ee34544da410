/*
 * An editor composite that runs one deferred binding step once its file has opened: scheduleBind
 * stores a suspend function, and afterFileOpen calls it after the base hooks finish.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.impl.EditorCompositeModel
import com.intellij.openapi.fileEditor.impl.EditorWithProviderComposite
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class FrontendEditorComposite(
  file: VirtualFile,
  model: Flow<EditorCompositeModel>,
  project: Project,
  coroutineScope: CoroutineScope,
) : EditorWithProviderComposite(file, model, project, coroutineScope) {
  /**
   * Holds the latest function given to scheduleBind; it stays null, and binding is skipped, when
   * nothing was scheduled before the file opened.
   */
  private var bindingFunction: (suspend (FrontendEditorComposite) -> Unit)? = null

  override suspend fun afterFileOpen(scope: CoroutineScope, model: EditorCompositeModel) {
    super.afterFileOpen(scope, model)

    val logger = Logger.getInstance(FrontendFileEditorManager::class.java)
    if (logger.isTraceEnabled) {
      logger.trace("[EditorComposite(file=${file.name})] After file open hooks: binding composite")
    }
    bindingFunction?.invoke(this)
  }

  fun scheduleBind(bindFunction: suspend (FrontendEditorComposite) -> Unit) {
    // A second call still replaces the earlier function; the warning only logs a stack trace
    // showing where the reassignment came from.
    if (bindingFunction != null) {
      LOG.warn("Trying to reassign non-null bindingFunction for $file.", Throwable())
    }
    bindingFunction = bindFunction
  }

  companion object {
    private val LOG: Logger = Logger.getInstance(FrontendEditorComposite::class.java)
  }
}
