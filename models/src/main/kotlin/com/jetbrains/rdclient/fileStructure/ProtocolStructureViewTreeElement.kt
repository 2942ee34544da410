// Stand-in of the thin client: an element of the file structure tree, made of a node the backend sent.
package com.jetbrains.rdclient.fileStructure

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.CodeStructureTreeModel
import com.jetbrains.rd.ide.model.CodeStructureTreeNode
import com.jetbrains.rd.ide.model.RdDocumentId

class ProtocolStructureViewTreeElement(
  val treeModel: CodeStructureTreeModel?,
  val node: CodeStructureTreeNode,
  var children: Array<ProtocolStructureViewTreeElement>,
  val project: Project,
  var documentId: RdDocumentId?,
  val parent: ProtocolStructureViewTreeElement?,
) {
  override fun toString(): String = node.name
}
