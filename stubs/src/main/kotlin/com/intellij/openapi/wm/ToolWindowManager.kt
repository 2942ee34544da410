// Stand-in for the IDE platform's ToolWindowManager: a project's tool windows by id. No tool window is registered
// here unless the code registers one; its listeners hear of registrations and visibility changes.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ex.ToolWindowManagerListener

open class ToolWindowManager(private val project: Project) {
  private val toolWindows = LinkedHashMap<String, ToolWindow>()

  open fun getToolWindow(id: String?): ToolWindow? = synchronized(toolWindows) { toolWindows[id] }

  /** Registers the tool window [id] (hidden) and tells the project's [ToolWindowManagerListener]s. */
  open fun registerToolWindow(id: String): ToolWindow {
    val window = synchronized(toolWindows) { toolWindows.getOrPut(id) { ToolWindow(id, this) } }
    publisher().toolWindowsRegistered(listOf(id), this)
    return window
  }

  internal fun visibilityChanged() = publisher().stateChanged(this)

  private fun publisher() = project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC)

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}
