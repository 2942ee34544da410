package com.jetbrains.rdclient.daemon.highlighters.lineMarkers.renderers

import com.intellij.openapi.editor.markup.LineMarkerRenderer
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.DefaultLineMarkerRendererModel
import com.jetbrains.rd.ide.model.LineMarkerHighlighterModel
import com.jetbrains.rd.platform.daemon.TextAttributesRegistrationHost

/**
 * The line marker renderer of [DefaultLineMarkerRendererModel]: a bar of the model's thickness, [deepness] pixels into
 * the gutter area, in the color of its attributes key (the error stripe color, else the foreground, else the
 * background). A marker whose key has no color paints nothing.
 */
class DefaultLineMarkerRendererProvider : FrontendLineMarkerRendererProvider {
  companion object {
    /**
     * The id a renderer model names to be drawn by this provider.
     */
    const val ID = "Default"
  }

  override val id: String get() = ID

  override fun createRenderer(model: LineMarkerHighlighterModel, highlighter: RangeHighlighter, project: Project?): LineMarkerRenderer? {
    // Renderer models of other kinds get no renderer from here.
    val rendererModel = model.renderer as? DefaultLineMarkerRendererModel ?: return null
    val attributes = TextAttributesRegistrationHost.getInstance().getTextAttributes(rendererModel.rendererTextAttributesKey)
    // Looked up once, when the renderer is made; later attribute changes are not seen by it.
    val color = attributes?.errorStripeColor ?: attributes?.foregroundColor ?: attributes?.backgroundColor
    return LineMarkerRenderer { _, g, r ->
      if (color != null) {
        g.color = color
        // Example: r.x 10, deepness 3 and thickness 2 fill columns 13 and 14 over the full height.
        g.fillRect(r.x + rendererModel.deepness, r.y, rendererModel.thickness, r.height)
      }
    }
  }
}
