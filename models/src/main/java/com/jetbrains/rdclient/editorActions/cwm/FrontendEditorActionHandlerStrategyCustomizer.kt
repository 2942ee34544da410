/*
 * Declares an extension point through which plugins can supply a call strategy for an editor
 * action, given the action id, editor, caret, data context and file type.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileTypes.FileType
import com.jetbrains.rd.ide.model.ActionCallStrategyKind

interface FrontendEditorActionHandlerStrategyCustomizer {
  companion object {
    private val EP: ExtensionPointName<FrontendEditorActionHandlerStrategyCustomizer> =
      ExtensionPointName.create<FrontendEditorActionHandlerStrategyCustomizer>("com.intellij.rdclient.editorActionHandlerStrategyCustomizer")

    fun getEP() = EP
  }

  /**
   * Caret and fileType may be null, and the result is nullable, so an implementation can return no
   * strategy.
   */
  fun getCustomStrategy(actionId: String, editor: Editor, caret: Caret?, dataContext: DataContext, fileType: FileType?): ActionCallStrategyKind?
}
