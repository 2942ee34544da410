package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session

import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndentParserSpecific
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.TreeWalker
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

/**
 * The C# tree for the indenter: a session starts at the file's root; line breaks and blanks are
 * their own tokens.
 */
object CsIndentParserSpecific : IndentParserSpecific {
    /**
     * The offset range is ignored: every session walks from the file's root.
     */
    override fun getBaseNode(root: TreeWalker<*>, offsetRange: LongRange): TreeWalker<*> = root

    /**
     * Only NEW_LINE tokens count; line breaks inside comment or string tokens do not.
     */
    override fun isNewLine(node: TreeWalker<*>): Boolean = node.type == CSharpTokenType.NEW_LINE

    override fun isSpace(node: TreeWalker<*>): Boolean = node.type == CSharpTokenType.WHITE_SPACE
}
