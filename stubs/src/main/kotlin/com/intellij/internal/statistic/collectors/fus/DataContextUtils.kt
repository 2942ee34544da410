// Stand-in for the IDE platform's usage statistics: the language and file type an action's data context reports.
// The stand-in platform keeps no file type registry and no injected languages: the language is the one the data
// context holds, and no file type is known.
package com.intellij.internal.statistic.collectors.fus

import com.intellij.lang.Language
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.project.Project

object DataContextUtils {
  private val LANGUAGE: DataKey<Language> = DataKey.create("Language")

  @JvmStatic
  fun getFileLanguage(dataContext: DataContext): Language? = LANGUAGE.getData(dataContext)

  @JvmStatic
  fun getInjectedOrFileLanguage(project: Project?, dataContext: DataContext): Language? = getFileLanguage(dataContext)

  @JvmStatic
  fun getFileType(dataContext: DataContext): FileType? = null
}
