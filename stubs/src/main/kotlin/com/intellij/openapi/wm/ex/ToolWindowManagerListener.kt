// Stand-in for the IDE platform's ToolWindowManagerListener: hears of a project's tool windows being registered and
// changing state.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.util.messages.Topic

interface ToolWindowManagerListener {
  fun toolWindowsRegistered(ids: List<String>, manager: ToolWindowManager) {}

  fun stateChanged(toolWindowManager: ToolWindowManager) {}

  companion object {
    @JvmField
    val TOPIC: Topic<ToolWindowManagerListener> = Topic(ToolWindowManagerListener::class.java)
  }
}
