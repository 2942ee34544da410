// Stand-in for the IDE platform's LineMarkerInfo: a gutter mark of an element (icon, tooltip, click handler) and
// the renderer that draws it.
package com.intellij.codeInsight.daemon

import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import javax.swing.Icon

open class LineMarkerInfo<T : PsiElement>(
  val element: T,
  val textRange: TextRange,
  val icon: Icon,
  private val tooltipProvider: ((T) -> String)?,
  val navigationHandler: GutterIconNavigationHandler<T>?,
  val alignment: GutterIconRenderer.Alignment,
  private val accessibleNameProvider: () -> String,
) {
  val lineMarkerTooltip: String? get() = tooltipProvider?.invoke(element)

  val accessibleName: String get() = accessibleNameProvider()

  open fun createGutterRenderer(): GutterIconRenderer = LineMarkerGutterIconRenderer(this)

  open class LineMarkerGutterIconRenderer<T : PsiElement>(val lineMarkerInfo: LineMarkerInfo<T>) : GutterIconRenderer() {
    override fun getIcon(): Icon = lineMarkerInfo.icon
    override fun getTooltipText(): String? = lineMarkerInfo.lineMarkerTooltip
    override fun getAlignment(): Alignment = lineMarkerInfo.alignment
  }
}
