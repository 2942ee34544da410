package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.LightPsiParser
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpTokenNodeType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

open class CSharpPlatformKotoparser : PsiParser, LightPsiParser {

    private var depth: Int = 0

    // ============================================================
    // Declarations and members
    // ============================================================

    // Looks ahead, without consuming tokens, whether a member declaration starts here.
    private fun lookaheadMemberStart(builder: PsiBuilder, parsingStatementNotDeclaration: Boolean): Boolean =
        builder.withRollback {
            // A non-contextual modifier is enough to decide; nothing after it is inspected.
            if (isNonContextualModifier(peekToken(builder))) return@withRollback true
            // The first token is skipped unconditionally; it is treated as a possible contextual
            // modifier or the start of the type.
            eatToken(builder)
            // 'partial' is compared by text because it is contextual and may arrive as an
            // identifier.
            if (!parsingStatementNotDeclaration && builder.tokenText == CSharpTokenType.PARTIAL_KEYWORD.text) {
                eatToken(builder)
            }
            if (!parsingStatementNotDeclaration) {
                val tokenType = builder.tokenType ?: return@withRollback false
                // 'explicit' or 'implicit' counts only when 'operator' directly follows.
                if (isPossibleStartOfTypeDeclaration(tokenType) || tokenType === CSharpTokenType.EVENT_KEYWORD ||
                    (tokenType === CSharpTokenType.EXPLICIT_KEYWORD || tokenType === CSharpTokenType.IMPLICIT_KEYWORD) && peekToken(builder) === CSharpTokenType.OPERATOR_KEYWORD
                ) return@withRollback true
            }
            if (!parseTypeReference(builder)) return@withRollback false
            val tokenType = builder.tokenType
            when {
                isPossibleMemberName(builder) -> true
                // Reaching end of input or '}' after a type still counts as a member start, so an
                // incomplete member is parsed as one.
                tokenType == null -> true
                tokenType === CSharpTokenType.RBRACE -> true
                isPredefinedType(tokenType) -> true
                isNonContextualModifier(tokenType) -> true
                isTypeDeclarationStart(builder) -> true
                tokenType === CSharpTokenType.NAMESPACE_KEYWORD -> true
                // In statement context 'operator' is not accepted, so an expression statement is
                // not read as a member.
                !parsingStatementNotDeclaration && tokenType === CSharpTokenType.OPERATOR_KEYWORD -> true
                else -> false
            }
        }

    private fun parseOperatorDeclaration(builder: PsiBuilder): Boolean {
        if (builder.tokenType !== CSharpTokenType.IMPLICIT_KEYWORD && builder.tokenType !== CSharpTokenType.EXPLICIT_KEYWORD) {
            val isOperatorDecl = builder.withRollback {
                var seenDotSeparator = false
                var lastSeparatorToken: IElementType? = null
                if (builder.tokenType === CSharpTokenType.IDENTIFIER) {
                    do {
                        if (builder.tokenType === CSharpTokenType.OPERATOR_KEYWORD) {
                            break
                        }
                        // Each qualifier part is kept only if it ends in a separator or a consumed name.
                        val partMarker = builder.mark()
                        val startIndex = builder.rawTokenIndex()
                        val offsetStart = builder.currentOffset
                        tryParseNamespaceAliasOrIdentifier(builder)
                        val consumedName = builder.currentOffset > offsetStart
                        // A part counts when it ends at '.', '::' or '..', or when a name was
                        // consumed and no '(' follows; a name followed by '(' looks like a method
                        // call, not a qualifier.
                        val matched = if (isDotOrColonColonOrDotDot(builder.tokenType) || consumedName && builder.tokenType !== CSharpTokenType.LPARENTH) {
                            seenDotSeparator = true
                            lastSeparatorToken = if (isDotOrColonColonOrDotDot(builder.tokenType)) {
                                val t = builder.tokenType
                                eatToken(builder)
                                t
                            } else {
                                null
                            }
                            true
                        } else {
                            false
                        }
                        val progressed = if (!matched) {
                            partMarker.rollbackTo()
                            false
                        } else {
                            partMarker.drop()
                            // Ending on an unconsumed separator with no progress stops the loop,
                            // so a part that eats nothing can never spin forever.
                            startIndex != builder.rawTokenIndex()
                        }
                    } while (progressed)
                }
                // A qualified operator must end on '.' or '..' before 'operator'; a '::' ending is
                // rejected. When 'checked' or 'unchecked' follows, the token after it is tested
                // instead, e.g. "operator checked +" inspects '+'.
                builder.tokenType === CSharpTokenType.OPERATOR_KEYWORD &&
                    (!seenDotSeparator || lastSeparatorToken === CSharpTokenType.DOT || lastSeparatorToken === CSharpTokenType.DOTDOT) &&
                    (peekToken(builder).let { it === CSharpTokenType.CHECKED_KEYWORD || it === CSharpTokenType.UNCHECKED_KEYWORD }
                        .let { nextIsChecked -> if (nextIsChecked) !isAnyOverloadableOperator(peekToken(builder, 2)) else !isAnyOverloadableOperator(peekToken(builder)) })
            }
            if (!isOperatorDecl) {
                return false
            }
        }
        // Each tryEat is optional, so the same sequence covers both conversion operators and
        // qualified operators reached through the scan above.
        tryEatToken(builder, CSharpTokenType.IMPLICIT_KEYWORD)
        tryEatToken(builder, CSharpTokenType.EXPLICIT_KEYWORD)
        parseIdentifierSequence(builder)
        tryEatToken(builder, CSharpTokenType.OPERATOR_KEYWORD)
        tryEatToken(builder, CSharpTokenType.CHECKED_KEYWORD)
        tryEatToken(builder, CSharpTokenType.UNCHECKED_KEYWORD)
        tryScanTypeWithModifier(builder)
        tryParseParenthesizedParameterList(builder)
        scanStatement(builder, scope = DeclartationScope.Body)
        return true
    }

    private fun parseIdentifierSequence(builder: PsiBuilder): Boolean {
        if (builder.tokenType !== CSharpTokenType.IDENTIFIER) {
            return false
        }
        var consumed = false
        while (isMemberAccessAhead(builder, this)) {
            consumed = parseQualifiedNamePart(builder, consumed)
        }
        return consumed
    }

    private fun scanOperatorOrIdentifierChain(builder: PsiBuilder, noModifiersAndNotInType: Boolean): Boolean {
        if (isOperatorKeyword(builder.tokenType)) return true
        if (builder.tokenType !== CSharpTokenType.IDENTIFIER) return false
        // With no modifiers outside a type, an identifier chain is not treated as an explicit
        // operator name.
        if (noModifiersAndNotInType) return false
        val mark = builder.mark()
        val tokenIndex = builder.rawTokenIndex()
        var hadName = false
        while (builder.withRollback {
            if (!isOperatorKeyword(builder.tokenType)) {
                tryParseNamespaceAliasOrIdentifier(builder)
                isDotOrColonColonOrDotDot(builder.tokenType) || isOperatorKeyword(builder.tokenType)
            } else {
                false
            }
        }) {
            hadName = parseQualifiedNamePart(builder, hadName)
        }
        // The chain is kept only if it had at least one name part and ends on 'operator';
        // otherwise every consumed token is restored.
        if (!isOperatorKeyword(builder.tokenType) || !hadName) {
            mark.rollbackTo()
            return false
        }
        mark.drop()
        return tokenIndex != builder.rawTokenIndex()
    }

    // ============================================================
    // Parameter lists
    // ============================================================

    private fun parseBracketParameterList(builder: PsiBuilder): Boolean {
        return parseDelimitedList(
            builder,
            CSharpTokenType.LBRACKET,
            CSharpTokenType.RBRACKET,
            CsNode.BRACKET_LIST,
            CsNode.PARAMETER_DECLARATION,
        )
    }

    private fun tryParseParenthesizedParameterList(
        builder: PsiBuilder,
        parameterType: IElementType = CsNode.PARAMETER_DECLARATION,
    ): Boolean {
        return parseDelimitedList(
            builder,
            CSharpTokenType.LPARENTH,
            CSharpTokenType.RPARENTH,
            CsNode.PARENT_LIST,
            parameterType,
        )
    }

    private fun parseDelimitedList(
        builder: PsiBuilder,
        open: CSharpTokenNodeType,
        close: CSharpTokenNodeType,
        type: IElementType,
        parameterType: IElementType?,
    ): Boolean {
        if (builder.tokenType !== open) {
            return false
        }
        val listMarker = builder.mark()
        val firstTokenIndex = builder.rawTokenIndex()
        eatToken(builder)
        var prevOffset = builder.currentOffset
        while (true) {
            // False once the closing token is eaten or input ends; both stop the loop.
            val progressed = !tryEatToken(builder, close) && builder.tokenType != null
            if (progressed) {
                parseAttributes(builder)
                val elementType = parameterType ?: CsNode.LINE_STATEMENT
                val parameterMark = builder.rawTokenIndex()
                val itemMarker = builder.mark()
                // Parameter modifiers.
                while (true) {
                    if (isParameterModifierExcludingScoped(builder.tokenType)) {
                        eatToken(builder)
                        continue
                    }
                    // 'scoped' is a modifier only when it is not itself the parameter name, as in
                    // "scoped, " or "scoped)", and not the start of a qualified type such as
                    // "scoped.X" or "scoped::X".
                    if (currentIsContextual(builder, CSharpTokenType.SCOPED_KEYWORD)) {
                        when (peekToken(builder, 1)) {
                            CSharpTokenType.IDENTIFIER -> when (peekToken(builder, 2)) {
                                CSharpTokenType.COMMA,
                                CSharpTokenType.RPARENTH -> break
                                else -> {}
                            }
                            CSharpTokenType.DOT,
                            CSharpTokenType.DOUBLE_COLON -> break
                            else -> {}
                        }
                        tryEatRemapToken(builder, CSharpTokenType.SCOPED_KEYWORD)
                        continue
                    }
                    break
                }
                parseTypeUsage(builder)
                // Tokens are skipped until an identifier appears or tryScanNext makes no progress,
                // stopping at commas so the next parameter is left intact.
                while (builder.tokenType !== CSharpTokenType.IDENTIFIER && tryScanNext(builder, scope = DeclartationScope.Statement, stopAtComma = true)) {
                }
                parseDeclarationId2(builder)
                while (tryEatToken(builder, CSharpTokenType.EXCL)) {
                }
                // '!=' is accepted alongside '=' before a default value.
                if (tryEatAnyToken(builder, CSharpTokenType.EQ, CSharpTokenType.NE)) {
                    scanStatement(builder, scope = DeclartationScope.Statement)
                }
                // An item that consumed no tokens leaves no empty node behind.
                if (parameterMark == builder.rawTokenIndex()) {
                    itemMarker.drop()
                } else {
                    done(itemMarker, elementType)
                }
                tryEatToken(builder, CSharpTokenType.COMMA)
            }
            // An iteration that does not move the offset ends the loop, which guards against
            // endless looping on tokens no step can consume.
            if (!progressed || prevOffset == builder.currentOffset) {
                break
            }
            prevOffset = builder.currentOffset
        }
        // Reached only when the open token was eaten, so this keeps a list made of just the
        // opening bracket.
        if (firstTokenIndex == builder.rawTokenIndex()) {
            listMarker.drop()
            return false
        }
        done(listMarker, type)
        return true
    }

    // ============================================================
    // Lambda/body/accessor parsing
    // ============================================================

    private fun parseLambdaBody(builder: PsiBuilder): Boolean {
        if (builder.tokenType !== CSharpTokenType.LAMBDA_ARROW) {
            return false
        }
        scanStatement(builder, scope = DeclartationScope.Body)
        return true
    }

    private fun parseAccessorList(builder: PsiBuilder): Boolean {
        if (builder.tokenType !== CSharpTokenType.LBRACE) {
            return false
        }
        val nodeType: IElementType = CsNode.BLOCK_LIST
        // Nesting is counted so deeply nested braces are skipped flat rather than recursing
        // without limit; every exit path decrements depth again.
        depth++
        if (isDepthExceeded()) {
            val eaten = tryEatBracesList(builder)
            depth--
            return eaten
        }
        val firstTokenIndex = builder.rawTokenIndex()
        val blockMarker = builder.mark()
        tryEatToken(builder, CSharpTokenType.LBRACE)
        while (builder.tokenType != null && builder.tokenType !== CSharpTokenType.RBRACE) {
            val accessorNodeType = CsNode.ACCESSOR_STATEMENT
            val accessorMarker = builder.mark()
            val beforeIndex = builder.rawTokenIndex()
            val modifiers = scanModifiers(builder, true)
            val tryRemapAccessor = tryRemapPropertyAccessorKeyword(builder)
            // With neither modifiers nor an accessor keyword the marker is rolled back, so no
            // partly built accessor node is left.
            val scanned = if (modifiers == ModifiersKind.NoModifiers && !tryRemapAccessor) {
                false
            } else {
                scanStatement(builder, scope = DeclartationScope.Body)
                true
            }
            val accessorDone = if (!scanned) {
                accessorMarker.rollbackTo()
                false
            } else if (beforeIndex == builder.rawTokenIndex()) {
                accessorMarker.drop()
                false
            } else {
                done(accessorMarker, accessorNodeType)
                true
            }
            // Anything that is not an accessor is skipped as a regular statement.
            if (!accessorDone) {
                scanNext(builder, DeclartationScope.Body)
            }
        }
        if (!tryEatToken(builder, CSharpTokenType.RBRACE)) {
            // A missing '}' adds a break node only at end of input.
            addBreakNodeIfEof(builder)
        }
        depth--
        if (firstTokenIndex == builder.rawTokenIndex()) {
            blockMarker.drop()
            return false
        }
        done(blockMarker, nodeType)
        return true
    }

    // ============================================================
    // Generic type parameter helpers
    // ============================================================

    private fun parseTypeParameterConstraints(builder: PsiBuilder) {
        if (!tryEatRemapToken(builder, CSharpTokenType.WHERE_KEYWORD)) {
            return
        }
        // Several 'where' clauses in a row are read; each constraint list is comma separated.
        do {
            parseTypeUsage(builder)
            tryEatToken(builder, CSharpTokenType.COLON)
            do {
                parseTypeAfterKeyword(builder)
            } while (tryEatToken(builder, CSharpTokenType.COMMA))
        } while (tryEatRemapToken(builder, CSharpTokenType.WHERE_KEYWORD))
        // Tokens left before a constraint terminator are consumed so the caller resumes at the
        // body or declaration end.
        while (!isWhereConstrainsTerminator(builder.tokenType)) {
            eatToken(builder)
        }
    }
}
