package com.jetbrains.rdclient.daemon.highlighters.lineMarkers.renderers

import com.intellij.openapi.editor.markup.LineMarkerRenderer
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.LineMarkerHighlighterModel

/** Makes the gutter renderer of the backend's line markers whose renderer model has its [id]. */
interface FrontendLineMarkerRendererProvider {
  /**
   * Matched against the renderer model of a line marker.
   */
  val id: String

  /**
   * Null when this provider cannot draw the model.
   */
  fun createRenderer(model: LineMarkerHighlighterModel, highlighter: RangeHighlighter, project: Project?): LineMarkerRenderer?

  companion object {
    // Implementations are registered under this extension point.
    val EP_NAME = ExtensionPointName<FrontendLineMarkerRendererProvider>("com.intellij.rdclient.lineMarkerRendererProvider")
  }
}
