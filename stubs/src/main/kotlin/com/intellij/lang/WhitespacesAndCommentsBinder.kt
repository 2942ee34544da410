// Stand-in for the IDE platform's WhitespacesAndCommentsBinder: decides which of the whitespace and comment
// tokens at a node's edge belong to the node.
package com.intellij.lang

import com.intellij.psi.tree.IElementType

fun interface WhitespacesAndCommentsBinder {
  /** The text of the i-th token of the list. */
  fun interface TokenTextGetter {
    operator fun get(i: Int): CharSequence
  }

  /**
   * The index into [tokens] (the whitespace and comments around the edge, in text order) at which the
   * node's edge lies.
   */
  fun getEdgePosition(tokens: List<IElementType?>, atStreamEdge: Boolean, getter: TokenTextGetter): Int
}
