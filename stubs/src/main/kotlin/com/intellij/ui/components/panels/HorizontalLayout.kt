// Stand-in for the IDE platform's HorizontalLayout: children left to right with a gap, in a left group and a
// right group (constraint "LEFT" or "RIGHT", left when none), each at its preferred size, vertically centered.
package com.intellij.ui.components.panels

import java.awt.Component
import java.awt.Container
import java.awt.Dimension
import java.awt.LayoutManager2

class HorizontalLayout(private val gap: Int) : LayoutManager2 {
  private val right = HashSet<Component>()

  override fun addLayoutComponent(comp: Component, constraints: Any?) {
    // CENTER goes to the left group here like any other constraint; the platform's layout centers
    // that group.
    if (constraints == RIGHT) right.add(comp) else right.remove(comp)
  }

  override fun addLayoutComponent(name: String?, comp: Component) = addLayoutComponent(comp, name)
  override fun removeLayoutComponent(comp: Component) { right.remove(comp) }
  override fun maximumLayoutSize(target: Container): Dimension = Dimension(Int.MAX_VALUE, Int.MAX_VALUE)
  override fun getLayoutAlignmentX(target: Container): Float = 0f
  override fun getLayoutAlignmentY(target: Container): Float = 0.5f
  override fun invalidateLayout(target: Container) {}
  override fun preferredLayoutSize(parent: Container): Dimension = size(parent) { it.preferredSize }
  override fun minimumLayoutSize(parent: Container): Dimension = size(parent) { it.minimumSize }

  override fun layoutContainer(parent: Container) {
    val insets = parent.insets
    val height = parent.height - insets.top - insets.bottom
    val visible = parent.components.filter { it.isVisible }
    var x = insets.left
    for (c in visible.filter { it !in right }) {
      val size = c.preferredSize
      c.setBounds(x, insets.top + (height - size.height) / 2, size.width, size.height)
      x += size.width + gap
    }
    x = parent.width - insets.right
    for (c in visible.filter { it in right }.asReversed()) {
      val size = c.preferredSize
      x -= size.width
      c.setBounds(x, insets.top + (height - size.height) / 2, size.width, size.height)
      x -= gap
    }
  }

  private fun size(parent: Container, size: (Component) -> Dimension): Dimension {
    val visible = parent.components.filter { it.isVisible }
    val insets = parent.insets
    return Dimension(visible.sumOf { size(it).width } + gap * maxOf(visible.size - 1, 0) + insets.left + insets.right,
                     (visible.maxOfOrNull { size(it).height } ?: 0) + insets.top + insets.bottom)
  }

  companion object {
    const val LEFT: String = "LEFT"
    const val CENTER: String = "CENTER"
    const val RIGHT: String = "RIGHT"
  }
}
