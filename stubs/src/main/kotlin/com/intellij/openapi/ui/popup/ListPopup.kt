// Stand-in for the IDE platform's ListPopup: a popup list of actions.
package com.intellij.openapi.ui.popup

import java.awt.Component
import java.awt.Point

interface ListPopup {
  fun showInScreenCoordinates(component: Component, point: Point)

  /** Shows the popup right under [component]. */
  fun showUnderneathOf(component: Component) {
    showInScreenCoordinates(component, Point(0, component.height).also { javax.swing.SwingUtilities.convertPointToScreen(it, component) })
  }
}
