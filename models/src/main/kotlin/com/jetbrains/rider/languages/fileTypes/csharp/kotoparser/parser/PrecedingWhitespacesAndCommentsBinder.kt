package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.WhitespacesAndCommentsBinder
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

/**
 * Binds the comments just before a declaration (its doc comment and the comments above it) to the
 * declaration; a blank line ends the run.
 */
class PrecedingWhitespacesAndCommentsBinder : WhitespacesAndCommentsBinder {
    override fun getEdgePosition(
        tokens: List<IElementType?>, atStreamEdge: Boolean,
        getter: WhitespacesAndCommentsBinder.TokenTextGetter
    ): Int {
        // Without a comment close enough to bind, the edge stays after every token, so the
        // declaration starts at its own first token.
        var result = tokens.size
        var lineBreaks = 0
        for (i in tokens.indices.reversed()) {
            val tokenType = tokens[i]
            // A comment moves the edge in front of it and restarts the count, so comments on
            // consecutive lines bind as one run.
            if (CSharpTokenType.COMMENTS.contains(tokenType)) {
                result = i
                lineBreaks = 0
            }
            else if (tokenType == CSharpTokenType.NEW_LINE) {
                // A second line break with no comment between means a blank line. For `// a`,
                // blank line, `// b`, declaration, only `// b` binds.
                if (++lineBreaks > 1) break
            }
        }
        return result
    }
}
