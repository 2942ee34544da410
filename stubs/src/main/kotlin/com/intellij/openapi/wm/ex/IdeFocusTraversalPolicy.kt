// Stand-in for the IDE platform's IdeFocusTraversalPolicy: which component of a container takes the focus.
package com.intellij.openapi.wm.ex

import java.awt.Component
import java.awt.Container
import javax.swing.JComponent

object IdeFocusTraversalPolicy {
  /** The first focusable component in [component] (itself included), or null. */
  @JvmStatic
  fun getPreferredFocusedComponent(component: JComponent): JComponent? = firstFocusable(component) as? JComponent

  private fun firstFocusable(component: Component): Component? {
    if (component.isFocusable && component.isVisible && component is JComponent && component.componentCount == 0) return component
    if (component is Container) {
      for (child in component.components) firstFocusable(child)?.let { return it }
    }
    return null
  }
}
