/*
 * Holds one doc-render entry tied to a highlighter: its fold region, the text to render, a gutter
 * renderer and an id. The region and renderer can be set after creation.
 */
package com.jetbrains.rdclient.daemon.highlighters.renderedDocs

import com.intellij.openapi.editor.CustomFoldRegion
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.jetbrains.rd.ide.model.DocRenderFoldingModel

data class DocRenderInfo(var region: CustomFoldRegion?,
                    val textToRender: String?,
                    var gutterRenderer: GutterIconRenderer?,
                    val id: Long) {
  /**
   * Starts with no fold region. The id comes from the model's ownerId, not from its highlighter
   * id.
   */
  constructor(model: DocRenderFoldingModel, gutterRenderer: GutterIconRenderer?) : this(null, model.textToRender, gutterRenderer, model.ownerId)
}
