/*
 * Sets where an element's trailing edge falls among the whitespace and comment tokens after it.
 * Comments on the same line are kept inside the element.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.WhitespacesAndCommentsBinder
import com.intellij.lang.WhitespacesAndCommentsBinder.TokenTextGetter
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

class FollowingWhitespacesAndCommentsCutter : WhitespacesAndCommentsBinder {

    override fun getEdgePosition(
        tokens: List<IElementType?>, atStreamEdge: Boolean,
        getter: TokenTextGetter
    ): Int {
        if (tokens.isEmpty()) return 0
        var result = 0
        for (i in tokens.indices) {
            val tokenType = tokens[i]
            if (TokenSet.WHITE_SPACE.contains(tokenType)) {
                val whitespace = getter[i]
                // A line break ends the run, so comments on later lines stay outside the element.
                if (StringUtil.containsLineBreak(whitespace)) {
                    break
                }
            }
            else if (CSharpTokenType.BASIC_COMMENTS.contains(tokenType)) {
                // The edge moves past each comment reached before a line break. For [space,
                // comment, whitespace with newline, comment] the result is 2.
                result = i + 1
            }
            else {
                // Any other token type also stops the scan.
                break
            }
        }
        return result
    }

}
