package com.jetbrains.rdclient.daemon.highlighters.indentGuides

import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.event.CaretListener
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project

/** Makes the caret listener of a project's editors that takes the indent guide at the caret from the backend's guides. */
@Service(Service.Level.PROJECT)
class FrontendIndentGuideCaretListenerFactory(private val project: Project) {
  /**
   * Each call gives a new listener bound to this project and the given editor.
   */
  fun create(editor: EditorImpl): CaretListener = FrontendIndentGuideCaretListener(project, editor)
}
