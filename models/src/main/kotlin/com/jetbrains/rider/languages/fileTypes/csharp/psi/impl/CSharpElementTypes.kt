package com.jetbrains.rider.languages.fileTypes.csharp.psi.impl

import com.intellij.psi.tree.TokenSet
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode

/**
 * The node types of the C# syntax tree under the names the element tree's users give them.
 */
object CSharpElementTypes {
  /**
   * DUMMY_BLOCK is the BLOCK_LIST node type, the one CSharpFileImpl gives a CSharpDummyBlockImpl.
   */
  @JvmField val DUMMY_BLOCK = CsNode.BLOCK_LIST
  @JvmField val LINE_STATEMENT = CsNode.LINE_STATEMENT
  @JvmField val ACCESSOR_STATEMENT = CsNode.ACCESSOR_STATEMENT
  @JvmField val VAR_DECLARATION_STATEMENT = CsNode.VARIABLE_DEFINITION_STATEMENT
  @JvmField val METHOD_DECLARATION = CsNode.METHOD_DECLARATION
  @JvmField val CTOR_DECLARATION = CsNode.CTOR_DECLARATION
  /**
   * A token set rather than one type: it holds both comment token types, doc form included.
   */
  @JvmField val MULTILINE_COMMENTS = TokenSet.create(CSharpTokenType.C_STYLE_COMMENT, CSharpTokenType.C_STYLE_DOC_COMMENT)
}
