package com.jetbrains.rdclient.fileStructure

import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.FakePsiElement
import com.jetbrains.rd.ide.model.CodeStructureTreeNode
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rdclient.gotoType.GotoHost
import com.jetbrains.rdclient.util.idea.toIdeaRange
import javax.swing.Icon

class ProtocolFileStructureFakePsiElement(
  val node: CodeStructureTreeNode,
  private val treeElement: ProtocolStructureViewTreeElement,
  private val myProject: Project,
  val documentId: RdDocumentId?
) : FakePsiElement() {
  private var glyphIcon: Icon? = null
  /**
   * Computed on first access, then cached for the life of this element.
   */
  val range: TextRange? by lazy { computeRange() }
  val declarationRange: TextRange? by lazy { computeDeclarationRange() }

  override fun getName(): String = node.name
  override fun getPresentation(): ItemPresentation = treeElement.presentation
  override fun navigate(requestFocus: Boolean) {
    treeElement.navigate(requestFocus)
  }

  override fun canNavigate(): Boolean {
    return treeElement.canNavigate()
  }

  override fun canNavigateToSource(): Boolean {
    return treeElement.canNavigateToSource()
  }

  override fun getTextRange(): TextRange? {
    return range
  }

  /**
   * Elements are equal only when they wrap the very same node instance; an equal copy of the node
   * does not count.
   */
  override fun equals(other: Any?): Boolean {
    return if (other !is ProtocolFileStructureFakePsiElement) {
      false
    }
    else {
      (node === other.node)
    }
  }

  override fun hashCode(): Int {
    return node.hashCode()
  }

  override fun getProject(): Project {
    return myProject
  }

  /**
   * Top-level nodes have no parent tree element, so the chain ends at the containing file, or at
   * null when no file resolves.
   */
  override fun getParent(): PsiElement? {
    return (treeElement.parent?.myFakePsiNode) ?: containingFile
  }

  /**
   * Maps the document id to a file through GotoHost, then to a PsiFile. It is null when there is
   * no id or either lookup finds nothing.
   */
  override fun getContainingFile(): PsiFile? {
    return documentId?.let { GotoHost.getInstance(myProject).getItemContainingFile(it) }
      ?.let { PsiManager.getInstance(myProject).findFile(it) }
  }

  override fun getTextLength(): Int {
    return getText().length
  }

  /**
   * Text is the node name, not source text, so a node named "foo" has length 3 whatever its
   * offsets.
   */
  override fun getText(): String {
    return getName()
  }

  override fun textToCharArray(): CharArray {
    return getText().toCharArray()
  }

  override fun textContains(c: Char): Boolean {
    return getName().contains(c)
  }

  /**
   * No PSI children are exposed here, because the hierarchy lives in the tree elements.
   */
  override fun acceptChildren(visitor: PsiElementVisitor) {}
  override fun isValid(): Boolean {
    return true
  }

  override fun isWritable(): Boolean {
    return false
  }

  /**
   * A reversed pair, such as offset 10 with endOffset 4, fails isProperRange and gives null
   * instead of throwing.
   */
  private fun computeRange(): TextRange? {
    val startIdx = node.offset
    val endIdx = node.endOffset
    return if (TextRange.isProperRange(startIdx, endIdx)) TextRange(startIdx, endIdx) else null
  }

  /**
   * Null when the backend sent no declaration range or its offsets fail the same check.
   */
  private fun computeDeclarationRange(): TextRange? {
    val protocolRange = node.declarationRange
    return if (protocolRange != null && TextRange.isProperRange(protocolRange.startOffset, protocolRange.endOffset)) protocolRange.toIdeaRange()
    else null
  }
}
