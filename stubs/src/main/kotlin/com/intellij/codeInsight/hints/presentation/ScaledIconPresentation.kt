// Stand-in for the IDE platform's ScaledIconPresentation: an icon scaled to the height of the inlay font.
package com.intellij.codeInsight.hints.presentation

import java.awt.Component
import javax.swing.Icon

class ScaledIconPresentation(private val textMetricsStorage: InlayTextMetricsStorage, private val isSmall: Boolean, val icon: Icon, val component: Component) :
  InlayPresentation {
  override val height: Int get() = textMetricsStorage.getFontMetrics(isSmall).fontHeight
  override val width: Int get() = if (icon.iconHeight == 0) 0 else icon.iconWidth * height / icon.iconHeight
}
