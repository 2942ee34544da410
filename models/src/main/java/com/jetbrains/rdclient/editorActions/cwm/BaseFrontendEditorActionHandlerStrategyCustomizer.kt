/*
 * Turns a subclass-supplied collection of strategy infos into a single strategy. The first info,
 * in iteration order, whose file types contain the file type and whose action ids contain the
 * action id wins.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileTypes.FileType
import com.jetbrains.rd.ide.model.ActionCallStrategyKind

abstract class BaseFrontendEditorActionHandlerStrategyCustomizer : FrontendEditorActionHandlerStrategyCustomizer {
  /**
   * Returns null when there is no info set or no entry matches. A null file type never matches,
   * because the sets hold non-null types.
   */
  override fun getCustomStrategy(actionId: String, editor: Editor, caret: Caret?, dataContext: DataContext, fileType: FileType?): ActionCallStrategyKind? =
    getCallStrategyInfo(actionId, editor, caret, dataContext, fileType)?.infoSet?.firstOrNull { it.fileTypes.contains(fileType) && it.actionIds.contains(actionId) }?.strategy

  abstract fun getCallStrategyInfo(actionId: String, editor: Editor, caret: Caret?, dataContext: DataContext, fileType: FileType?): ActionCallStrategyInfoSet?
}
