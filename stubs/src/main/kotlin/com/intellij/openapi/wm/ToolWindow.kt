// Stand-in for the IDE platform's ToolWindow: a tool window of a project, shown or hidden.
package com.intellij.openapi.wm

class ToolWindow internal constructor(val id: String, private val manager: ToolWindowManager) {
  var isVisible: Boolean = false
    private set

  fun show() = setVisible(true)

  fun hide() = setVisible(false)

  private fun setVisible(visible: Boolean) {
    if (isVisible == visible) return
    isVisible = visible
    manager.visibilityChanged()
  }
}
