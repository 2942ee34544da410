// Stand-in for the IDE platform's DocumentMarkupModel: the markup model of a document for a project, kept in the
// document's user data.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.markup.MarkupModel
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key

object DocumentMarkupModel {
  private val MARKUP_MODELS = Key.create<MutableMap<Project?, MarkupModel>>("DocumentMarkupModel.markupModels")

  @JvmStatic
  fun forDocument(document: Document, project: Project?, create: Boolean): MarkupModel? = synchronized(document) {
    val models = document.getUserData(MARKUP_MODELS) ?: HashMap<Project?, MarkupModel>().also {
      if (!create) return null
      document.putUserData(MARKUP_MODELS, it)
    }
    if (create) models.getOrPut(project) { MarkupModelImpl(document) } else models[project]
  }
}
