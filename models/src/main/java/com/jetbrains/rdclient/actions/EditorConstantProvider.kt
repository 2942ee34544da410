/*
 * Supplies the text-control identity of the editor in the current data context as a single data
 * constant. It returns an empty list when the context holds no editor.
 */
package com.jetbrains.rdclient.actions

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Editor
import com.intellij.psi.impl.source.tree.injected.InjectedLanguageEditorUtil
import com.jetbrains.rd.actions.RdDataConstantProvider
import com.jetbrains.rd.ide.model.RdDataConstant
import com.jetbrains.rd.ide.model.TextControlConstant
import com.jetbrains.rdclient.document.textControlId

class EditorConstantProvider : RdDataConstantProvider {
  override fun getDataConstants(dataContext: DataContext): List<RdDataConstant> {
    val editor = dataContext.getData(CommonDataKeys.EDITOR) ?: return emptyList()
    // An editor that has its own text control id is used as is; otherwise it is resolved to its
    // top-level host editor, and that editor's id is sent instead.
    val topLevel = editor.textControlId?.let { editor }
                     ?: InjectedLanguageEditorUtil.getTopLevelEditor(editor)
    return listOf(TextControlConstant(topLevel.textControlId))
  }
}
