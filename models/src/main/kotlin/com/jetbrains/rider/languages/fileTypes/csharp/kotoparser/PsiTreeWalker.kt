package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser

import com.intellij.lang.ASTNode
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.TreeWalker

/**
 * A walker over the syntax tree of a C# file, node by node.
 */
class PsiTreeWalker(node: ASTNode) : TreeWalker<ASTNode>(node) {
    override val type: Any? get() = node.elementType
    override val text: CharSequence get() = node.chars
    override val startOffset: Long get() = node.startOffset.toLong()
    /**
     * The end is exclusive: start plus text length, so an empty node has start equal to end.
     */
    override val endOffset: Long get() = (node.startOffset + node.textLength).toLong()

    /**
     * Every call wraps in a new walker; equality goes by node, so repeated walks still compare
     * equal.
     */
    override fun parent(): PsiTreeWalker? = node.treeParent?.let(::PsiTreeWalker)
    override fun firstChild(): PsiTreeWalker? = node.firstChildNode?.let(::PsiTreeWalker)
    override fun lastChild(): PsiTreeWalker? = node.lastChildNode?.let(::PsiTreeWalker)
    override fun prevSibling(): PsiTreeWalker? = node.treePrev?.let(::PsiTreeWalker)
    override fun nextSibling(): PsiTreeWalker? = node.treeNext?.let(::PsiTreeWalker)
}
