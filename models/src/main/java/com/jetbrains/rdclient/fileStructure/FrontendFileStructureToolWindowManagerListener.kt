/*
 * Keeps the model's toolWindowVisible flag in step with the Structure window by reading its
 * visibility again on every tool window state change, and when that window gets registered.
 */
package com.jetbrains.rdclient.fileStructure

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.jetbrains.rd.ide.model.codeStructureTreeModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

private class FrontendFileStructureToolWindowManagerListener(private val project: Project) : ToolWindowManagerListener {
  override fun stateChanged(toolWindowManager: ToolWindowManager) {
    updateToolWindowVisibility(toolWindowManager, project.frontendProjectSession.protocolModel.codeStructureTreeModel)
  }

  override fun toolWindowsRegistered(ids: List<String>, manager: ToolWindowManager) {
    // Registrations of other windows are ignored. This call covers the case where an earlier
    // update returned early because the window was missing.
    if (ids.contains(ToolWindowId)) {
      stateChanged(manager)
    }
  }
}
