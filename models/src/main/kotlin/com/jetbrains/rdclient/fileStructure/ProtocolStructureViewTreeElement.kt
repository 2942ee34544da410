// Stand-in of the thin client: an element of the file structure tree, made of a node the backend sent. It is shown by
// the node's name and icon, navigates (when the node is navigable) to the node's offset in its document's file, and
// stands as its fake PSI element in the structure view.
package com.jetbrains.rdclient.fileStructure

import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.CodeStructureTreeModel
import com.jetbrains.rd.ide.model.CodeStructureTreeNode
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rdclient.gotoType.GotoHost
import javax.swing.Icon

class ProtocolStructureViewTreeElement(
  val treeModel: CodeStructureTreeModel?,
  val node: CodeStructureTreeNode,
  var children: Array<ProtocolStructureViewTreeElement>,
  val project: Project,
  var documentId: RdDocumentId?,
  val parent: ProtocolStructureViewTreeElement?,
) {
  /**
   * Made on first use with the documentId of that moment; later changes to documentId do not reach
   * it.
   */
  val myFakePsiNode: ProtocolFileStructureFakePsiElement by lazy { ProtocolFileStructureFakePsiElement(node, this, project, documentId) }

  val presentation: ItemPresentation = object : ItemPresentation {
    override fun getPresentableText(): String = node.name

    override fun getIcon(unused: Boolean): Icon? = node.icon?.fromModel()
  }

  /**
   * Needs both a navigable node and a known document.
   */
  fun canNavigate(): Boolean = node.navigable && documentId != null

  fun canNavigateToSource(): Boolean = canNavigate()

  fun navigate(requestFocus: Boolean) {
    if (!canNavigate()) return
    // An unknown document or an unresolved file makes this do nothing.
    val file = GotoHost.getInstance(project).getItemContainingFile(documentId ?: return) ?: return
    // Only the first text editor among the opened ones gets its caret moved; without one, the file
    // is opened and nothing moves.
    FileEditorManager.getInstance(project).openFile(file, requestFocus).filterIsInstance<TextEditor>().firstOrNull()
      ?.editor?.caretModel?.moveToOffset(node.offset)
  }

  /**
   * The tree renderer shows this text.
   */
  override fun toString(): String = node.name
}
