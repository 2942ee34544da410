package com.jetbrains.rider.languages.fileTypes.csharp.psi

import com.intellij.openapi.util.TextRange
import com.intellij.psi.LiteralTextEscaper
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.impl.source.tree.LeafElement
import com.intellij.psi.templateLanguages.OuterLanguageElement
import com.intellij.psi.util.elementType
import com.jetbrains.rider.languages.fileTypes.clr.psi.ClrLanguageInterpolatedStringLiteralExpressionPart
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.CSharpNonInterpolatedStringLiteralExpressionImpl
import com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.escaping.CSharpRawStringLiteralEscaper
import com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.escaping.CSharpRegularStringLiteralEscaper
import com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.escaping.CSharpVerbatimStringLiteralEscaper

object CSharpStringExpressionUtil {
    fun getLiteralType(expression: CSharpNonInterpolatedStringLiteralExpressionImpl): StringLiteralType {
        val token = getNonInterpolatedLiteralLeaf(expression)
        return when (token?.elementType) {
            CSharpTokenType.STRING_LITERAL_REGULAR -> StringLiteralType.RegularString
            CSharpTokenType.STRING_LITERAL_VERBATIM -> StringLiteralType.VerbatimString
            CSharpTokenType.SINGLE_LINE_RAW_STRING_LITERAL -> StringLiteralType.SingleLineRawString
            CSharpTokenType.MULTI_LINE_RAW_STRING_LITERAL -> StringLiteralType.MultiLineRawString
            else -> error("invalid element type ${expression}.elementType")
        }
    }

    fun getLiteralType(expression: CSharpInterpolatedStringLiteralExpression): StringLiteralType {
        val token = getFirstTokenLeaf(expression)
        val tokenType = token?.elementType
        return when {
            tokenType in CSharpTokenType.REGULAR_STRINGS -> StringLiteralType.RegularInterpolatedString
            tokenType in CSharpTokenType.VERBATIM_STRINGS -> StringLiteralType.VerbatimInterpolatedString
            tokenType == CSharpTokenType.INTERPOLATED_STRING_RAW_MULTI_LINE_START -> StringLiteralType.MultiLineRawInterpolatedString
            tokenType == CSharpTokenType.INTERPOLATED_STRING_RAW_SINGLE_LINE_START -> StringLiteralType.SingleLineRawInterpolatedString
            else -> error("invalid element type ${expression}.elementType")
        }
    }

    fun hasInterpolations(expression: CSharpInterpolatedStringLiteralExpression): Boolean {
        val token = getFirstTokenLeaf(expression)
        return when (token?.elementType) {
            CSharpTokenType.INTERPOLATED_STRING_REGULAR,
            CSharpTokenType.INTERPOLATED_STRING_VERBATIM ->
                false

            CSharpTokenType.INTERPOLATED_STRING_REGULAR_START,
            CSharpTokenType.INTERPOLATED_STRING_VERBATIM_START ->
                true

            CSharpTokenType.INTERPOLATED_STRING_RAW_MULTI_LINE_START,
            CSharpTokenType.INTERPOLATED_STRING_RAW_SINGLE_LINE_START -> {
                expression.children
                    .filterIsInstance<CSharpInterpolatedStringLiteralExpressionPart>()
                    .any { tryGetFirstToken(it)?.elementType == CSharpTokenType.INTERPOLATED_STRING_RAW_INSERT_START }
            }

            else -> false
        }
    }

    fun getContentRange(expression: CSharpNonInterpolatedStringLiteralExpressionImpl): TextRange {
        val startOffset = expression.startOffset
        val endOffset = expression.endOffset

        return when (expression.literalType) {
            StringLiteralType.RegularString -> TextRange(minOf(startOffset + 1, endOffset), maxOf(endOffset - 1, minOf(startOffset + 1, endOffset)))
            StringLiteralType.VerbatimString -> TextRange(minOf(startOffset + 2, endOffset), maxOf(endOffset - 1, minOf(startOffset + 2, endOffset)))
            StringLiteralType.MultiLineRawString -> getNonInterpolatedContentRange(expression, true)
            StringLiteralType.SingleLineRawString -> getNonInterpolatedContentRange(expression, false)
            else -> error("invalid element type")
        }
    }

    fun getStartBorderLength(token: PsiElement): Int? =
        when (token.elementType) {
            CSharpTokenType.STRING_LITERAL_REGULAR -> 1
            CSharpTokenType.STRING_LITERAL_VERBATIM -> 2
            CSharpTokenType.INTERPOLATED_STRING_REGULAR -> 2
            CSharpTokenType.INTERPOLATED_STRING_REGULAR_START -> 2
            CSharpTokenType.INTERPOLATED_STRING_REGULAR_MIDDLE -> 1
            CSharpTokenType.INTERPOLATED_STRING_REGULAR_END -> 1
            CSharpTokenType.INTERPOLATED_STRING_VERBATIM -> 3
            CSharpTokenType.INTERPOLATED_STRING_VERBATIM_START -> 3
            CSharpTokenType.INTERPOLATED_STRING_VERBATIM_MIDDLE -> 1
            CSharpTokenType.INTERPOLATED_STRING_VERBATIM_END -> 1
            else -> null
        }

    fun getEndBorderLength(token: PsiElement): Int? {
        val tokenText = token.text
        return when (token.elementType) {
            CSharpTokenType.STRING_LITERAL_REGULAR -> if (tokenText.endsWith('"')) 1 else 0
            CSharpTokenType.STRING_LITERAL_VERBATIM -> if (tokenText.endsWith('"')) 1 else 0
            CSharpTokenType.INTERPOLATED_STRING_REGULAR -> if (tokenText.endsWith('"')) 1 else 0
            CSharpTokenType.INTERPOLATED_STRING_REGULAR_START -> if (tokenText.endsWith('}')) 1 else 0
            CSharpTokenType.INTERPOLATED_STRING_REGULAR_MIDDLE -> if (tokenText.endsWith('}')) 1 else 0
            CSharpTokenType.INTERPOLATED_STRING_REGULAR_END -> if (tokenText.endsWith('"')) 1 else 0
            CSharpTokenType.INTERPOLATED_STRING_VERBATIM -> if (tokenText.endsWith('"')) 1 else 0
            CSharpTokenType.INTERPOLATED_STRING_VERBATIM_START -> if (tokenText.endsWith('}')) 1 else 0
            CSharpTokenType.INTERPOLATED_STRING_VERBATIM_MIDDLE -> if (tokenText.endsWith('}')) 1 else 0
            CSharpTokenType.INTERPOLATED_STRING_VERBATIM_END -> if (tokenText.endsWith('"')) 1 else 0
            else -> null
        }
    }

    private fun getNonInterpolatedContentRange(
        expression: CSharpNonInterpolatedStringLiteralExpressionImpl,
        isMultiline: Boolean
    ): TextRange {
        val token = getNonInterpolatedLiteralLeaf(expression) ?: return TextRange.EMPTY_RANGE
        val prefixLength = countStartingQuotes(token.text)
        val postfixLength = countTrailingQuotes(token.text)

        if (!isMultiline) return TextRange(
            expression.startOffset + prefixLength,
            maxOf(expression.endOffset - postfixLength, expression.startOffset + prefixLength)
        )

        val leadingNewlineLength = countLeadingNewlineLength(token.text, prefixLength)
        val trailingNewlineLength = countTrailingNewlineLength(token.text, postfixLength)

        val contentStartOffset = expression.startOffset + prefixLength + leadingNewlineLength
        val contentEndOffset = expression.endOffset - postfixLength - trailingNewlineLength

        return if (contentStartOffset <= contentEndOffset && contentEndOffset > 0)
            TextRange(contentStartOffset, contentEndOffset)
        else
            TextRange.EMPTY_RANGE
    }

    fun getContentRange(expression: CSharpInterpolatedStringLiteralExpression): TextRange {
        val startOffset = expression.startOffset
        val endOffset = expression.endOffset

        return when (expression.literalType) {
            StringLiteralType.RegularInterpolatedString -> TextRange(minOf(startOffset + 2, endOffset), maxOf(endOffset - 1, startOffset))
            StringLiteralType.VerbatimInterpolatedString -> TextRange(minOf(startOffset + 3, endOffset), maxOf(endOffset - 1, startOffset))
            StringLiteralType.MultiLineRawInterpolatedString,
            StringLiteralType.SingleLineRawInterpolatedString -> getRawInterpolatedContentRange(expression)

            else -> error("invalid element type")
        }
    }

    private fun getRawInterpolatedContentRange(expression: CSharpInterpolatedStringLiteralExpression): TextRange {
        var startOffset = -1
        var endOffset = -1

        for (child in expression.children) {
            if (child !is CSharpInterpolatedStringLiteralExpressionPart) continue

            val token = getFirstNonOuterChild(child) as LeafElement?
                ?: continue

            if (token.elementType == CSharpTokenType.INTERPOLATED_STRING_RAW_MULTI_LINE_START ||
                token.elementType == CSharpTokenType.INTERPOLATED_STRING_RAW_SINGLE_LINE_START
            ) {
                startOffset = token.textRange.endOffset
            } else if (token.elementType == CSharpTokenType.INTERPOLATED_STRING_RAW_END) {
                endOffset = token.textRange.startOffset
            }
        }

        return if (startOffset < 0 || endOffset < 0) TextRange.EMPTY_RANGE else TextRange(startOffset, endOffset)
    }

    fun isValidInjectionHost(expression: CSharpNonInterpolatedStringLiteralExpressionImpl): Boolean {
        val token = getNonInterpolatedLiteralLeaf(expression) ?: return false
        val text = token.text
        return when (token.elementType) {
            CSharpTokenType.STRING_LITERAL_REGULAR -> text.length >= 2 && text.last() == '"' && text[text.length - 2] != '\\'
            CSharpTokenType.STRING_LITERAL_VERBATIM -> text.length >= 3 && text.last() == '"'
            CSharpTokenType.SINGLE_LINE_RAW_STRING_LITERAL,
            CSharpTokenType.MULTI_LINE_RAW_STRING_LITERAL -> text.length > 6 && countStartingQuotes(text) == countTrailingQuotes(
                text
            )

            else -> false
        }
    }

    fun isValidInjectionHost(
        expression: CSharpInterpolatedStringLiteralExpression,
        allowInterpolations: Boolean
    ): Boolean {
        var unclosedQuoteCount = 0
        var expectEndQuote = 0
        var hasUnclosedInterpolation = false

        for (child in expression.children) {
            if (child !is CSharpInterpolatedStringLiteralExpressionPart) continue

            val token = tryGetFirstToken(child) ?: continue
            val tokenText = token.text
            val tokenLength = tokenText.length

            when (token.elementType) {
                CSharpTokenType.INTERPOLATED_STRING_REGULAR -> {
                    unclosedQuoteCount = 1
                    expectEndQuote = if (tokenLength > 2 && tokenText.last() == '"' && tokenText[tokenLength - 2] != '\\') 1 else 0
                }

                CSharpTokenType.INTERPOLATED_STRING_VERBATIM -> {
                    unclosedQuoteCount = 1
                    expectEndQuote = if (tokenLength > 3 && tokenText.last() == '"') 1 else 0
                }

                CSharpTokenType.INTERPOLATED_STRING_REGULAR_START -> {
                    unclosedQuoteCount = 1
                    hasUnclosedInterpolation = true
                }

                CSharpTokenType.INTERPOLATED_STRING_REGULAR_END -> {
                    expectEndQuote = if (tokenLength > 1 && tokenText.last() == '"' && tokenText[tokenLength - 2] != '\\') 1 else 0
                }

                CSharpTokenType.INTERPOLATED_STRING_VERBATIM_START -> {
                    unclosedQuoteCount = 1
                    hasUnclosedInterpolation = true
                }

                CSharpTokenType.INTERPOLATED_STRING_VERBATIM_END -> {
                    expectEndQuote = if (tokenLength > 1 && tokenText.last() == '"') 1 else 0
                }

                CSharpTokenType.INTERPOLATED_STRING_RAW_MULTI_LINE_START,
                CSharpTokenType.INTERPOLATED_STRING_RAW_SINGLE_LINE_START -> {
                    unclosedQuoteCount = countStartingQuotes(tokenText, countStartingDollars(tokenText))
                }

                CSharpTokenType.INTERPOLATED_STRING_RAW_INSERT_START,
                CSharpTokenType.INTERPOLATED_STRING_RAW_INSERT_END -> {
                    hasUnclosedInterpolation = true
                }

                CSharpTokenType.INTERPOLATED_STRING_RAW_END -> {
                    expectEndQuote = countTrailingQuotes(tokenText)
                }

                else -> {}
            }
        }

        if (hasUnclosedInterpolation && !allowInterpolations) {
            return false
        }

        return unclosedQuoteCount == expectEndQuote &&
                unclosedQuoteCount > 0
    }

    private fun getFirstTokenLeaf(expression: CSharpInterpolatedStringLiteralExpression): LeafElement? =
        expression
            .let(::getFirstNonOuterChild)
            ?.let(::getFirstNonOuterChild)
            ?.node as LeafElement?

    private fun getNonInterpolatedLiteralLeaf(
        expression: CSharpNonInterpolatedStringLiteralExpressionImpl
    ): LeafElement? =
        expression
            .let(::getFirstNonOuterChild)
            ?.node as LeafElement?

    fun tryGetFirstToken(part: ClrLanguageInterpolatedStringLiteralExpressionPart?): LeafElement? {
        return part?.let(::getFirstNonOuterChild) as LeafElement?
    }

    fun createLiteralTextEscaper(expression: CSharpStringLiteralExpression): LiteralTextEscaper<out PsiLanguageInjectionHost> {
        return when (expression.literalType) {
            StringLiteralType.RegularString -> CSharpRegularStringLiteralEscaper(expression, false)
            StringLiteralType.VerbatimString -> CSharpVerbatimStringLiteralEscaper(expression, false)
            StringLiteralType.MultiLineRawString,
            StringLiteralType.SingleLineRawString,
            StringLiteralType.MultiLineRawInterpolatedString,
            StringLiteralType.SingleLineRawInterpolatedString -> CSharpRawStringLiteralEscaper(expression)

            StringLiteralType.RegularInterpolatedString -> CSharpRegularStringLiteralEscaper(expression, true)
            StringLiteralType.VerbatimInterpolatedString -> CSharpVerbatimStringLiteralEscaper(expression, true)
        }
    }

    private fun getFirstNonOuterChild(element: PsiElement): PsiElement? {
        return skipOuterLanguageElements(element.firstChild)
    }

    private fun countStartingDollars(tokenText: String): Int = countLeadingChars('$', tokenText)

    private fun countStartingQuotes(tokenText: String, startOffset: Int = 0): Int =
        countLeadingChars('"', tokenText, startOffset)

    private fun countLeadingChars(ch: Char, tokenText: String, startOffset: Int = 0): Int {
        var count = 0
        var offset = startOffset
        val length = tokenText.length

        while (offset < length && tokenText[offset] == ch) {
            count++
            offset++
        }

        return count
    }

    private fun countTrailingQuotes(tokenText: String): Int {
        var count = 0
        var offset = tokenText.length - 1

        while (offset > -1 && tokenText[offset] == '"') {
            count++
            offset--
        }

        return count
    }

    /**
     * Counts the horizontal whitespace after the opening quotes
     * up to and including the first line break.
     */
    private fun countLeadingNewlineLength(tokenText: String, startOffset: Int): Int {
        var length = 0
        var offset = startOffset
        val lastOffset = tokenText.length

        while (offset < lastOffset) {
            val ch = tokenText[offset]

            if (ch == '\r') {
                length++
                if (offset < tokenText.length - 1 && tokenText[offset + 1] == '\n') {
                    length++
                }
                break
            }

            if (isNewlineChar(ch)) {
                length++
                break
            }

            // Stop at the first character that is neither a line break nor horizontal whitespace
            if (!isHorizontalSpace(ch)) {
                break
            }

            length++
            offset++
        }

        return length
    }

    /**
     * Counts the horizontal whitespace before the closing quotes
     * back to and including the last line break.
     */
    private fun countTrailingNewlineLength(tokenText: String, endOffset: Int): Int {
        var length = 0
        var offset = tokenText.length - endOffset - 1

        while (offset > -1) {
            val ch = tokenText[offset]

            if (ch == '\n') {
                length++
                if (offset > 0 && tokenText[offset - 1] == '\r') {
                    length++
                }
                break
            }

            if (isNewlineChar(ch)) {
                length++
                break
            }

            // Stop at the first character that is neither a line break nor horizontal whitespace
            if (!isHorizontalSpace(ch)) {
                break
            }

            length++
            offset--
        }

        return length
    }

    private fun isNewlineChar(ch: Char): Boolean {
        return when (ch) {
            '\r',
            '\n',
            '\u0085',
            '\u2028',
            '\u2029' -> true

            else -> false
        }
    }

    private fun isHorizontalSpace(ch: Char): Boolean {
        return when (ch.code) {
            0x0009,
            0x000B,
            0x000C,
            0x001A,
            0x0020,
            0x00A0,
            0xFEFF -> true

            else -> ch.code > 255 && ch.category == CharCategory.SPACE_SEPARATOR
        }
    }

    private val PsiElement.startOffset: Int get() = textRange.startOffset
    private val PsiElement.endOffset: Int get() = textRange.endOffset

    private fun skipOuterLanguageElements(element: PsiElement?): PsiElement? {
        var current = element
        while (current != null && current is OuterLanguageElement) {
            current = current.nextSibling
        }
        return current
    }
}
