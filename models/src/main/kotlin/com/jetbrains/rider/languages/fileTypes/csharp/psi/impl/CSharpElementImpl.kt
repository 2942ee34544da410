package com.jetbrains.rider.languages.fileTypes.csharp.psi.impl

import com.intellij.lang.ASTNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpDeclaration
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpDummyBlock
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpDummyNode

/**
 * An element of a C# file's element tree: a node of its syntax tree (a token or a composite).
 */
open class CSharpElementImpl(private val myNode: ASTNode, private val file: CSharpFileImpl) : PsiElement {
  override fun getProject(): Project? = file.project
  override fun getContainingFile(): PsiFile = file
  /**
   * Parent, children and siblings are the elements set on neighbouring nodes; a missing node gives
   * null.
   */
  override fun getParent(): PsiElement? = myNode.treeParent?.psi
  override fun getChildren(): Array<PsiElement> = childrenOf(myNode)
  override fun getFirstChild(): PsiElement? = myNode.firstChildNode?.psi
  override fun getLastChild(): PsiElement? = myNode.lastChildNode?.psi
  override fun getNextSibling(): PsiElement? = myNode.treeNext?.psi
  override fun getPrevSibling(): PsiElement? = myNode.treePrev?.psi
  override fun getTextRange(): TextRange = myNode.textRange
  override fun getText(): String = myNode.text
  override fun getNode(): ASTNode = myNode
  override fun toString(): String = "${javaClass.simpleName}(${myNode.elementType})"
}

/**
 * Child nodes without an element are skipped, so the array can be shorter than the node's child
 * count.
 */
internal fun childrenOf(node: ASTNode): Array<PsiElement> =
  generateSequence(node.firstChildNode) { it.treeNext }.mapNotNull { it.psi }.toList().toTypedArray()

internal class CSharpDummyBlockImpl(node: ASTNode, file: CSharpFileImpl) : CSharpElementImpl(node, file), CSharpDummyBlock {
  // Only the first child is checked; a left brace anywhere else is not reported.
  override val lBrace: PsiElement?
    get() = firstChild?.takeIf { it.node.elementType == CSharpTokenType.LBRACE }

  // Only the last child is checked, so a block cut off before its closing brace gives null here.
  override val rBrace: PsiElement?
    get() = lastChild?.takeIf { it.node.elementType == CSharpTokenType.RBRACE }
}

internal class CSharpDummyNodeImpl(node: ASTNode, file: CSharpFileImpl) : CSharpElementImpl(node, file), CSharpDummyNode

internal class CSharpDeclarationImpl(node: ASTNode, file: CSharpFileImpl) : CSharpElementImpl(node, file), CSharpDeclaration
