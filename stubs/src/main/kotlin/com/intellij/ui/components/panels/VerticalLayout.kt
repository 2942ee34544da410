// Stand-in for the IDE platform's VerticalLayout: children stacked top to bottom, full width, with a gap.
package com.intellij.ui.components.panels

import java.awt.Component
import java.awt.Container
import java.awt.Dimension
import java.awt.LayoutManager

/**
 * Alignment is ignored: every child spans the full width, unlike the platform's layout.
 */
class VerticalLayout(private val gap: Int, private val alignment: Int = FILL) : LayoutManager {
  companion object {
    const val FILL: Int = -1
    const val TOP: Int = 0
  }

  override fun addLayoutComponent(name: String?, comp: Component?) {}
  override fun removeLayoutComponent(comp: Component?) {}

  override fun preferredLayoutSize(parent: Container): Dimension = size(parent) { it.preferredSize }
  override fun minimumLayoutSize(parent: Container): Dimension = size(parent) { it.minimumSize }

  override fun layoutContainer(parent: Container) {
    val insets = parent.insets
    var y = insets.top
    val width = parent.width - insets.left - insets.right
    for (c in parent.components.filter { it.isVisible }) {
      val height = c.preferredSize.height
      c.setBounds(insets.left, y, width, height)
      y += height + gap
    }
  }

  private fun size(parent: Container, size: (Component) -> Dimension): Dimension {
    val visible = parent.components.filter { it.isVisible }
    val insets = parent.insets
    return Dimension((visible.maxOfOrNull { size(it).width } ?: 0) + insets.left + insets.right,
                     visible.sumOf { size(it).height } + gap * maxOf(visible.size - 1, 0) + insets.top + insets.bottom)
  }
}
