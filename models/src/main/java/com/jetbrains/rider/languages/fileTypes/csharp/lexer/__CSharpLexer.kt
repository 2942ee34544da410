/*
 * Extends the generated lexer so every reset also clears its state stack, and so advance tries
 * three handlers in order before the normal scan, taking the first non-null result; any throwable
 * makes advance return null.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.lexer

import com.intellij.psi.tree.IElementType

class __CSharpLexer : _CSharpLexer(null)  {

    override fun reset(buffer: CharSequence?, start: Int, end: Int, initialState: Int) {
        super.reset(buffer, start, end, initialState)
        super.clearStack()
    }

    override fun advance(): IElementType? {
        return try {
            tryHandleNumberSign()
                    ?: tryHandleCommentAfterDirective()
                    ?: tryHandleIdentifier() ?: super.advance()
        } catch (e: Throwable) {
            null
        }
    }
}
