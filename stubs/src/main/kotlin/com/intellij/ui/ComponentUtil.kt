// Stand-in for the IDE platform's ComponentUtil: client properties of Swing components.
package com.intellij.ui

import javax.swing.JComponent

object ComponentUtil {
  @JvmStatic
  fun putClientProperty(component: JComponent, key: Any, value: Any?) = component.putClientProperty(key, value)

  /** Window headers are the system's own here. */
  @JvmStatic
  fun decorateWindowHeader(rootPane: javax.swing.JRootPane?) {}
}
