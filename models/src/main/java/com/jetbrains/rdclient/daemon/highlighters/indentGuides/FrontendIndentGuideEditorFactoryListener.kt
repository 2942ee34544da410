/*
 * Attaches a project-scoped caret listener to each newly created EditorImpl. The listener comes
 * from the project's FrontendIndentGuideCaretListenerFactory service. Editors of other types, or
 * without a project, get nothing.
 */
package com.jetbrains.rdclient.daemon.highlighters.indentGuides

import com.intellij.openapi.components.service
import com.intellij.openapi.editor.event.EditorFactoryEvent
import com.intellij.openapi.editor.event.EditorFactoryListener
import com.intellij.openapi.editor.impl.EditorImpl

class FrontendIndentGuideEditorFactoryListener : EditorFactoryListener {

  override fun editorCreated(event: EditorFactoryEvent) {

    val editorEx = event.editor as? EditorImpl ?: return
    val project = editorEx.project ?: return

    editorEx.caretModel.addCaretListener(
      project.service<FrontendIndentGuideCaretListenerFactory>().create(editorEx))
  }

}
