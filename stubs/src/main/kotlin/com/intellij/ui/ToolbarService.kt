// Stand-in for the IDE platform's ToolbarService: window title bars are the system's own here.
package com.intellij.ui

import javax.swing.JRootPane
import java.awt.Window

class ToolbarService {
  /** Title bars stay the system's; nothing needs undoing later. */
  fun setTransparentTitleBar(window: Window, rootPane: JRootPane, onDispose: (Runnable) -> Unit) {}

  companion object {
    private val instance = ToolbarService()

    @JvmStatic
    fun getInstance(): ToolbarService = instance
  }
}
