package com.jetbrains.rider.languages.fileTypes.csharp.psi.impl

import com.intellij.lang.ASTNode
import com.intellij.lang.Language
import com.intellij.lang.impl.PsiBuilderImpl
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.PsiFileImpl
import com.intellij.psi.impl.source.tree.TreeElement
import com.jetbrains.rider.languages.fileTypes.csharp.CSharpLanguage
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CSharpPlatformKotoparser
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsDeclarationNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsStatementNode
import com.jetbrains.rider.languages.fileTypes.csharp.lexer.CSharpLexer
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpFile

/**
 * A C# file: its text parsed by CSharpPlatformKotoparser, each node of the tree with its element (blocks,
 * declarations, statements, other nodes). A file over a document is parsed again when the document is committed.
 */
class CSharpFileImpl(private val myProject: Project?, text: CharSequence, override val document: Document? = null)
  : PsiFileImpl(), CSharpFile, PsiDocumentManager.DocumentFile {
  private lateinit var tree: TreeElement

  init {
    // Parsed before binding, so the document is bound to a file that already has its tree.
    reparse(text.toString())
    // A file built without a document is bound to none.
    document?.let { PsiDocumentManager.getInstance(myProject).bind(it, this) }
  }

  override fun reparse(text: String) {
    // A new parser and builder on each call; whitespace and comment tokens are handed to the
    // builder as such.
    val root = CSharpPlatformKotoparser().parse(CsNode.FILE, PsiBuilderImpl(CSharpLexer(), CSharpTokenType.WHITESPACES, CSharpTokenType.COMMENTS, text))
    tree = root as TreeElement
    // The root's element is the file itself; createElements starts at its children, so the root is
    // never given another element.
    tree.setPsi(this)
    // Each call replaces the whole tree, so elements made for the previous tree are not part of
    // the new one.
    generateSequence(root.firstChildNode) { it.treeNext }.forEach(::createElements)
  }

  private fun createElements(node: ASTNode) {
    (node as TreeElement).setPsi(when (node.elementType) {
      // BLOCK_LIST is tested first; the branch order decides the element of a node type that
      // matches more than one case.
      CsNode.BLOCK_LIST -> CSharpDummyBlockImpl(node, this)
      is CsDeclarationNode -> CSharpDeclarationImpl(node, this)
      is CsStatementNode -> CSharpDummyNodeImpl(node, this)
      else -> CSharpElementImpl(node, this)
    })
    // Recurses once per nesting level, so the call depth grows with how deeply the syntax tree
    // nests.
    generateSequence(node.firstChildNode) { it.treeNext }.forEach(::createElements)
  }

  override fun getProject(): Project? = myProject
  /**
   * Null even for a file over a document.
   */
  override fun getVirtualFile(): VirtualFile? = null
  override fun getLanguage(): Language = CSharpLanguage
  override fun getNode(): ASTNode = tree
  override fun getText(): String = tree.text
  override fun getTextRange(): TextRange = tree.textRange
  override fun getChildren(): Array<PsiElement> = childrenOf(tree)
  override fun getFirstChild(): PsiElement? = tree.firstChildNode?.psi
  override fun getLastChild(): PsiElement? = tree.lastChildNode?.psi
  override fun toString(): String = "CSharpFile"
}
