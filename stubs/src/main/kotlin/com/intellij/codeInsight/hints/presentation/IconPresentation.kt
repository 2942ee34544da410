// Stand-in for the IDE platform's IconPresentation: an icon at its own size, painted on a component.
package com.intellij.codeInsight.hints.presentation

import java.awt.Component
import javax.swing.Icon

class IconPresentation(val icon: Icon, val component: Component) : InlayPresentation {
  override val width: Int get() = icon.iconWidth
  override val height: Int get() = icon.iconHeight
}
