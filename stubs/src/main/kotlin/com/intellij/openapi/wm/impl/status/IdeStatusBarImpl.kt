// Stand-in for the IDE platform's IdeStatusBarImpl: the status bar of a project frame, its widgets as child components
// named by their ids.
package com.intellij.openapi.wm.impl.status

import com.intellij.openapi.wm.StatusBar
import javax.swing.JComponent
import javax.swing.JPanel

class IdeStatusBarImpl : JPanel(), StatusBar {
  /** The component of the widget with that id, null where the status bar has none. */
  fun getWidgetComponent(id: String): JComponent? = components.firstOrNull { it.name == id } as? JComponent
}
