package com.jetbrains.rd.ui

import java.awt.BorderLayout
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * Holds [component] and reports its preferred size no larger than [maxDimension] (when given), which is also the
 * wrapper's maximum size; without it the maximum is the preferred size.
 */
class MaximumAndPreferredSizeLimitedComponentWrapper(component: JComponent, private val maxDimension: Dimension?) : JPanel(BorderLayout()) {
  init {
    // Takes the component's opacity so the panel does not paint over a transparent component.
    isOpaque = component.isOpaque
    add(component, BorderLayout.CENTER)
  }

  override fun getPreferredSize(): Dimension {
    val size = super.getPreferredSize()
    val max = maxDimension ?: return size
    // Each side is capped on its own: preferred 300x50 with maximum 200x100 gives 200x50.
    return Dimension(Math.min(size.width, max.width), Math.min(size.height, max.height))
  }

  override fun getMaximumSize(): Dimension = maxDimension ?: preferredSize
}
