/*
 * Turns the flat node list sent by the backend into a tree of ProtocolStructureViewTreeElement and
 * publishes it to FrontendFileStructureHost. Nodes point to their children by index into that
 * list, and index 0 is the root. The tree is built on a background dispatcher, and the result is
 * then set on the EDT. A helper also copies the Structure tool window's visibility into the
 * protocol model.
 */
package com.jetbrains.rdclient.fileStructure

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.rd.ide.model.CodeStructureTreeModel
import com.jetbrains.rd.ide.model.CodeStructureTreeNode
import com.jetbrains.rd.ide.model.CodeStructureTreeNodesList
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.StructureTimestamp
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal val LOG: Logger = Logger.getInstance(FrontendFileStructureHost::class.java)

// ID of the Structure tool window
internal const val ToolWindowId = "Structure"

/**
 * If the Structure window is not registered yet, this returns without touching the flag; the
 * registration listener calls it again once the window appears.
 */
internal fun updateToolWindowVisibility(toolWindowManager: ToolWindowManager, treeModel: CodeStructureTreeModel) {
  val toolWindow = toolWindowManager.getToolWindow(ToolWindowId) ?: return
  treeModel.toolWindowVisible.set(toolWindow.isVisible)
}

internal fun updateFileStructureModel(
  lifetime: Lifetime,
  structure: CodeStructureTreeNodesList,
  treeModel: CodeStructureTreeModel,
  documentTimestampModel: StructureTimestamp?,
  project: Project
) {
  // The work runs in the lifetime's coroutine scope, so it is cancelled when the lifetime ends.
  // Each incoming list starts its own job, and a newer job does not cancel an older one.
  lifetime.coroutineScope.launch(Dispatchers.Default) {
    LOG.trace("Started updating file structure tree...")
    // Placeholder root node; its children are replaced with the built tree
    val root = ProtocolStructureViewTreeElement(
      treeModel = null,
      node = CodeStructureTreeNode(0, emptyList(), emptyList(), emptyList(), false, 0, 0, "loading", "loading", null, null),
      children = emptyArray(),
      project = project,
      documentId = null,
      parent = null
    ).apply {
      this.documentId = documentTimestampModel?.documentId
    }

    // Only the children of the built index-0 element are kept, under this placeholder root. An
    // empty list skips building, which would otherwise fail on list[0].
    root.children = if (structure.treeNodes.isEmpty()) arrayOf()
    else buildTreeElement(treeModel, structure.treeNodes, 0, documentTimestampModel?.documentId, null, project).children

    LOG.trace("Finished updating file structure tree. Scheduling it for UI tree update...")
    // The nested launch stays in the same scope, so the property is written only on the EDT and
    // only while the lifetime is alive.
    launch(Dispatchers.EDT) {
      FrontendFileStructureHost.getInstance(project).structureTree.set(Triple(structure.structureType, root, documentTimestampModel))
      LOG.trace("Finished updating file structure UI tree")
    }
  }
}

/**
 * Builds the element at index and recurses into each child index, passing the new element as
 * parent. For example, [A(children=[1,2]), B, C] gives A with children B and C. An index outside
 * the list throws IndexOutOfBoundsException.
 */
private fun buildTreeElement(
  tree: CodeStructureTreeModel,
  list: List<CodeStructureTreeNode>,
  index: Int,
  documentId: RdDocumentId?,
  parent: ProtocolStructureViewTreeElement?,
  project: Project,
): ProtocolStructureViewTreeElement =
  ProtocolStructureViewTreeElement(tree, list[index], arrayOf(), project, documentId, parent)
    .also { current ->
      current.children = list[index].children.map { buildTreeElement(tree, list, it, documentId, current, project) }.toTypedArray()
    }
