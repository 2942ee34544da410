/*
 * Holds the action id together with the file language, injected language and file type that
 * describe where an action was requested. One factory fills it from a DataContext, reading only
 * values that are already cached. The other fills it from an editor's document and leaves the
 * injected language empty.
 */
package com.jetbrains.rdclient.diagnostics

import com.intellij.internal.statistic.collectors.fus.DataContextUtils
import com.intellij.lang.Language
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.impl.Utils
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.LanguageFileType
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rdclient.util.idea.getFileTypeByName

data class ActionRequestFusData(
  val actionId: String,
  val fileLanguage: Language?,
  val injectedLanguage: Language?,
  val fileType: FileType?
) {
  companion object {
    fun from(actionId: String, dataContext: DataContext): ActionRequestFusData {
      // Reading only cached data means that building this record computes no new data-context
      // values.
      val cachedOnlyDataContext = Utils.getCachedOnlyDataContext(dataContext)
      val fileLanguage = DataContextUtils.getFileLanguage(cachedOnlyDataContext)
      val injectedOrFileLanguage = DataContextUtils.getInjectedOrFileLanguage(cachedOnlyDataContext.project, cachedOnlyDataContext)
      // When no injected language is found, the file language is stored instead, so
      // injectedLanguage is null only when both are null.
      val injectedLanguage = injectedOrFileLanguage ?: fileLanguage
      val fileType = DataContextUtils.getFileType(cachedOnlyDataContext)

      return ActionRequestFusData(actionId, fileLanguage, injectedLanguage, fileType)
    }

    fun from(actionId: String, editor: Editor): ActionRequestFusData {
      val fileType = getFileTypeByName(editor.document)
      // The language is taken from the file type only when that type is a LanguageFileType;
      // otherwise it is null.
      return ActionRequestFusData(actionId, (fileType as? LanguageFileType)?.language, null, fileType)
    }
  }
}
