/*
 * Connects the backend's code structure model to the frontend. When the protocol extension is
 * created, it subscribes to the tree-node lists the backend pushes, hands each one to
 * updateFileStructureModel, and reports the Structure window's visibility right away.
 */
package com.jetbrains.rdclient.fileStructure

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.rd.ide.model.CodeStructureTreeModel
import com.jetbrains.rd.ide.model.CodeStructureTreeNodesList
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.Lifetime

private class FrontendFileStructureProtocolListener : SolutionExtListener<CodeStructureTreeModel> {
  override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: CodeStructureTreeModel) {
    // The subscription lasts for the extension lifetime, and every received list starts a separate
    // build.
    model.treeNodes.advise(lifetime) { onTreeNodesReceived(lifetime, model, session, it) }
    // This first sync sends the current visibility before any tool window event has fired.
    updateToolWindowVisibility(ToolWindowManager.getInstance(session.project), model)
  }

  private fun onTreeNodesReceived(lifetime: Lifetime, model: CodeStructureTreeModel, session: ClientProjectSession, it: CodeStructureTreeNodesList) {
    LOG.trace("Received file structure tree from backend. Number of tree elements is ${it.treeNodes.size}.")
    updateFileStructureModel(
      lifetime,
      it,
      model,
      it.documentTimestamp,
      session.project
    )
  }
}
