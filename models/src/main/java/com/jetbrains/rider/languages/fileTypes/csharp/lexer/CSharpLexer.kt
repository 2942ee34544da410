/*
 * Tokenizes C# text for the IntelliJ lexer API, recognizing comments by hand and passing every
 * other token to a flex-generated lexer. Scanning is lazy: each token query calls scanToken, which
 * does work only after advance has cleared the current type, and then resumes at the previous
 * token's end. All character reads go through readCharOrUnicodeEscape, which treats a backslash-u
 * escape as one character and leaves its width in mySymbolLength, so every caller captures that
 * width before its next read. Consecutive '///' lines, even with blank lines between them, become
 * one doc-comment block token.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.lexer

import com.intellij.lexer.LexerBase
import com.intellij.psi.tree.IElementType
import com.intellij.util.text.CharArrayUtil
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import java.io.IOException

class CSharpLexer : LexerBase() {
    /**
     * Produces every non-comment token; lexNextToken moves it to the current token start before
     * each use.
     */
    private val myFlexLexer = __CSharpLexer()
    private var myBuffer: CharSequence? = null
    /**
     * Backing array of the buffer when it can be had without copying; charAt prefers it and
     * otherwise reads myBuffer.
     */
    private var myBufferArray: CharArray? = null
    private var myBufferIndex = 0
    private var myBufferEndOffset = 0

    /**
     * End of the current token, which is also where the next scan begins.
     */
    private var myTokenEndOffset = 0
    /**
     * Width in buffer chars of the character last read by readCharOrUnicodeEscape: 1 normally, 6
     * or more for a unicode escape; each read overwrites it.
     */
    private var mySymbolLength = 1

    /**
     * Null means the token at myTokenEndOffset is not scanned yet, or that the end of input has
     * been reached.
     */
    private var myTokenType: IElementType? = null

    override fun start(buffer: CharSequence, startOffset: Int, endOffset: Int, initialState: Int) {
        myBuffer = buffer
        myBufferArray = CharArrayUtil.fromSequenceWithoutCopying(buffer)
        myBufferIndex = startOffset
        myBufferEndOffset = endOffset
        myTokenType = null
        myTokenEndOffset = startOffset
        mySymbolLength = 1
        // The flex lexer starts in its initial state and initial state 0 switches it to CODE;
        // because getState always reports 0, a restart from any reported state lexes as code.
        myFlexLexer.reset(myBuffer, startOffset, endOffset, _CSharpLexer.YYINITIAL)
        if (initialState == 0)
            myFlexLexer.yybegin(_CSharpLexer.CODE)
    }

    override fun getState(): Int {
        return 0
    }

    /**
     * The first query after advance does the scanning; later queries only read the stored fields.
     */
    override fun getTokenType(): IElementType? {
        scanToken()
        return myTokenType
    }

    override fun getTokenStart(): Int {
        scanToken()
        return myBufferIndex
    }

    override fun getTokenEnd(): Int {
        scanToken()
        return myTokenEndOffset
    }

    override fun advance() {
        scanToken()
        // The scanToken call makes sure the current token has an end to resume from, and clearing
        // the type makes the next query scan the following token.
        myTokenType = null
    }

    override fun getBufferSequence(): CharSequence {
        return myBuffer!!
    }

    override fun getBufferEnd(): Int {
        return myBufferEndOffset
    }


    // Hand-written lexers

    /*
     * Comments are recognized here, so that consecutive '///' lines are joined into a single
     * doc-comment block; all other tokens are delegated to the flex lexer.
     */
    private fun scanToken() {
        if (myTokenType != null) return
        // At the end of input the start moves to the end and the type stays null, which tells
        // callers there are no more tokens.
        if (myTokenEndOffset == myBufferEndOffset) {
            myBufferIndex = myBufferEndOffset
            return
        }
        myBufferIndex = myTokenEndOffset
        // Only a leading '/' is handled here; any other first character goes straight to the flex
        // lexer.
        when (readCharOrUnicodeEscape(myBufferIndex)) {
            '/' ->  // possibly a comment
                if (myBufferIndex + mySymbolLength >= myBufferEndOffset) {
                    // a single slash token
                    myTokenType = CSharpTokenType.DIV
                    myTokenEndOffset = myBufferEndOffset
                } else {
                    // Widths are saved right after each read because the next read overwrites
                    // mySymbolLength; a slash written as an escape is six or more chars wide.
                    val length = mySymbolLength
                    when (readCharOrUnicodeEscape(myBufferIndex + length)) {
                        '/' -> {
                            val length2 = mySymbolLength
                            when (readCharOrUnicodeEscape(myBufferIndex + length + length2)) {
                                '/' -> {

                                    val length3 = mySymbolLength
                                    // check if it is a part of a block comment starting on the subsequent lines
                                    var continuationLineStart = findLineEnd(myBufferIndex + length + length2 + length3)
                                    // Width of the char findLineEnd stopped on, used to step past
                                    // the line break.
                                    var continuationNewLineLength = mySymbolLength
                                    // Each pass skips the line break and any whitespace, blank
                                    // lines included, and takes in the next line only if it opens
                                    // with three slashes; in '/// a', newline, '  /// b', newline,
                                    // 'x' the token covers both comment lines and ends before the
                                    // second line break.
                                    while (true) {
                                        val nextLineStart = skipWhitespace(continuationLineStart + continuationNewLineLength)
                                        if (nextLineStart >= myBufferEndOffset)
                                            break
                                        if (readCharOrUnicodeEscape(nextLineStart) != '/')
                                            break
                                        val firstLength = mySymbolLength
                                        if (readCharOrUnicodeEscape(nextLineStart + firstLength) != '/')
                                            break
                                        val secondLength = mySymbolLength
                                        if (readCharOrUnicodeEscape(nextLineStart + firstLength + secondLength) != '/')
                                            break
                                        continuationLineStart = findLineEnd(nextLineStart + firstLength + secondLength + mySymbolLength)
                                        continuationNewLineLength = mySymbolLength
                                    }
                                    myTokenType = CSharpTokenType.END_OF_LINE_DOC_COMMENT_BLOCK
                                    myTokenEndOffset = continuationLineStart
                                }

                                else -> {
                                    // Two slashes without a third form an ordinary line comment
                                    // that stops before, not after, the line break.
                                    myTokenType = CSharpTokenType.END_OF_LINE_COMMENT
                                    myTokenEndOffset = findLineEnd(myBufferIndex + length + length2)
                                }
                            }
                        }

                        '*' -> {
                            val length2 = mySymbolLength
                            // A second '*' inside the buffer marks a possible doc comment.
                            if (myBufferIndex + length + length2 < myBufferEndOffset && readCharOrUnicodeEscape(
                                    myBufferIndex + length + length2
                                ) == '*'
                            ) {
                                val length3 = mySymbolLength
                                if (myBufferIndex + length + length2 + length3 >= myBufferEndOffset ||
                                    readCharOrUnicodeEscape(myBufferIndex + length + length2 + length3) != '/'
                                ) {
                                    // a doc-comment '/**...', not an empty one
                                    myTokenType = CSharpTokenType.C_STYLE_DOC_COMMENT
                                    myTokenEndOffset = findBlockCommentEnd(myBufferIndex + length + length2 + length3)
                                } else {
                                    // an empty '/**/' comment
                                    myTokenType = CSharpTokenType.C_STYLE_COMMENT
                                    // The empty comment ends right after its closing slash, four
                                    // chars past the start when nothing is escaped.
                                    myTokenEndOffset = myBufferIndex + length + length2 + length3 + mySymbolLength
                                }
                            } else {
                                // a usual c-style comment
                                myTokenType = CSharpTokenType.C_STYLE_COMMENT
                                myTokenEndOffset = findBlockCommentEnd(myBufferIndex + length + length2 + mySymbolLength)
                            }
                        }

                        else -> lexNextToken()
                    }
                }

            else -> lexNextToken()
        }
    }

    /**
     * Returns the first offset at or after offset holding something other than space, tab, CR, LF
     * or form feed, or the buffer end.
     */
    private fun skipWhitespace(offset: Int): Int {
        var current = offset
        while (current < myBufferEndOffset) {
            val ch = readCharOrUnicodeEscape(current)
            if (ch == null || ch != ' ' && ch != '\t' && ch != '\n' && ch != '\r' && ch != '\u000C') {
                return current
            }
            current += mySymbolLength
        }
        return current
    }

    /**
     * All non-comment tokens come from here: the flex lexer is moved to the current start and its
     * next token type and end are taken over.
     */
    private fun lexNextToken() {
        try {
            myFlexLexer.goTo(myBufferIndex)
            myTokenType = myFlexLexer.advance()
            myTokenEndOffset = myFlexLexer.getTokenEnd()
        } catch (ignored: IOException) {
        }
    }


    private fun skipStringLiteral(
        offset: Int,
        quoteChar: Char
    ): Int {
        var current = offset
        while (current < myBufferEndOffset) {
            val ch = readCharOrUnicodeEscape(current)
            if (ch == '\\') {
                current += mySymbolLength
                if (current < myBufferEndOffset) readCharOrUnicodeEscape(current)
            } else if (ch != null && ch == quoteChar) {
                return current + mySymbolLength
            } else if ((ch == '\n' || ch == '\r') && mySymbolLength == 1) return current
            current += mySymbolLength
        }
        return current
    }

    private fun findBlockCommentEnd(offset: Int): Int {
        var current = offset
        while (current < myBufferEndOffset) {
            val ch = readCharOrUnicodeEscape(current)
            current += mySymbolLength
            if (ch == '*' && current < myBufferEndOffset) {
                val next = readCharOrUnicodeEscape(current)
                if (next == '/') return current + mySymbolLength
            }
        }
        return current
    }

    /**
     * Returns the offset of the first CR or LF at or after offset, or the buffer end, so the line
     * break is never part of the result.
     */
    private fun findLineEnd(offset: Int): Int {
        var current = offset
        while (current < myBufferEndOffset) {
            val ch = readCharOrUnicodeEscape(current)
            if (ch == '\r' || ch == '\n') break
            current += mySymbolLength
        }
        return current
    }

    /**
     * Null past the end of the array or sequence; the limit is the whole buffer, not
     * myBufferEndOffset.
     */
    private fun charAt(offset: Int): Char? {
        if (myBufferArray != null) return if (offset >= myBufferArray!!.size) null else myBufferArray!![offset]
        return if (offset >= (if (myBuffer != null) myBuffer!!.length else offset + 1)) null else myBuffer!![offset]
    }

    private fun readCharOrUnicodeEscape(offset: Int): Char? {
        mySymbolLength = 1
        val c0 = charAt(offset)
        if (c0 != '\\') return c0
        if (offset + 1 < myBufferEndOffset) {
            val leadChar = charAt(offset + 1)
            // A doubled backslash is a literal backslash, not the start of an escape.
            if (leadChar == '\\') return c0
        }
        var shouldCheckForEscape = true
        // Counts the backslashes before this one: an odd count means this backslash is itself
        // escaped, so it is returned unchanged.
        var backOffset = offset - 1
        while (backOffset >= 0) {
            val c = charAt(backOffset)
            if (c != '\\') break
            shouldCheckForEscape = !shouldCheckForEscape
            backOffset--
        }
        if (!shouldCheckForEscape) return c0
        var cur = offset + 1
        if (cur < myBufferEndOffset) {
            val tag = charAt(cur)
            if (tag != 'u') return c0
        }
        // Unicode escape
        var c: Char? = null
        do {
            if (++cur >= myBufferEndOffset) break
            c = charAt(cur)
        } while (c == 'u')
        // Fewer than four chars remain after the u's, so there is no escape and the backslash is
        // returned with width 1.
        if (cur + 3 >= myBufferEndOffset) return c0
        var code = 0
        for (i in 0..3) {
            code = code shl 4
            c = charAt(cur++) ?: return null
            // ':' follows '9', so this accepts decimal digits; the two checks below accept a-f and
            // A-F.
            if ('0' <= c && c < ':') {
                code += (c - '0')
            } else if ('a' <= c && c < 'g') {
                code += (c.code - 'a'.code + 10)
            } else if ('A' <= c && c < 'G') {
                code += (c.code - 'A'.code + 10)
            } else {
                // A non-hex digit makes the whole sequence a plain backslash, still of width 1.
                return c0
            }
        }
        mySymbolLength = cur - offset
        return code.toChar()
    }
}
