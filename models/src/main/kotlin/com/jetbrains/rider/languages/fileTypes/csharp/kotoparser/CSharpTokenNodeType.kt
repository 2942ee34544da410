package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser

import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

/**
 * The type of a C# token.
 */
open class CSharpTokenNodeType(debugName: String) : CSharpElementType(debugName) {
  /**
   * Each read checks membership in the lexer's token sets again.
   */
  val isComment: Boolean get() = this in CSharpTokenType.COMMENTS
  val isStringLiteral: Boolean get() = this in CSharpTokenType.STRINGS
}
