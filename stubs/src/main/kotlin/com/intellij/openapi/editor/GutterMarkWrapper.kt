// Stand-in for the IDE platform's GutterMarkWrapper: a gutter icon that stands for another one, showing its icon,
// tooltip and actions and taking its weight among the icons of a line.
package com.intellij.openapi.editor

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.editor.markup.GutterIconRenderer
import javax.swing.Icon

abstract class GutterMarkWrapper<T : GutterIconRenderer?>(val originalMark: GutterIconRenderer) : GutterIconRenderer(), MergeableGutterIconRenderer {
  override fun getIcon(): Icon = originalMark.icon

  override fun getTooltipText(): String? = originalMark.tooltipText

  override fun getAlignment(): Alignment = originalMark.alignment

  override fun getClickAction(): AnAction? = originalMark.clickAction

  override fun getWeight(): Int = (originalMark as? MergeableGutterIconRenderer)?.getWeight() ?: 0
}
