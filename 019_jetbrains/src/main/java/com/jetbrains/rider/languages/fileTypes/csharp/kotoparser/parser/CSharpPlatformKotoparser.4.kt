package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.LightPsiParser
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

open class CSharpPlatformKotoparser : PsiParser, LightPsiParser {
    private var depth = 0

    /**
     * Wraps one preprocessor line in a node. A #region start gets its own node type so regions can
     * be told apart from other directives.
     */
    private fun parsePreprocessorDirective(builder: PsiBuilder): Boolean {
        var type: IElementType?
        val marker = builder.mark()

        val startIndex = builder.rawTokenIndex()
        // The leading directive token is consumed first, so the region check looks at the token
        // after it.
        eatToken(builder)

        if (builder.tokenType == CSharpTokenType.PP_START_REGION) {
            eatToNewLine(builder)
            type = CsNode.REGION_START_PREPROCESSOR_DIRECTIVE
        } else {
            eatToNewLine(builder)
            type = CsNode.GENERAL_PREPROCESSOR_DIRECTIVE
        }

        if (type == null) {
            marker.drop()
            return startIndex != builder.rawTokenIndex()
        }

        // If no token was consumed, the marker is dropped and false is returned, so an empty node
        // is never made.
        if (startIndex == builder.rawTokenIndex()) {
            marker.drop()
            return false
        }

        done(marker, type)
        return true
    }

    /**
     * Only starts on '('. Once it does, it returns true whatever the branch parses, because
     * getParenthesisKind has already picked how to read the parenthesis.
     */
    private fun parseParenthesized(builder: PsiBuilder): Boolean {
        val tokenType = builder.tokenType
        if (tokenType != CSharpTokenType.LPARENTH) return false

        when (getParenthesisKind(builder)) {
            AfterRParenthResult.Lambda -> parseLambda(builder, false)
            AfterRParenthResult.Unknown -> tryParseParenthesisList(builder)
            AfterRParenthResult.DeconstructionAssignment -> parseDeconstructionDefinitions(builder, false)
            AfterRParenthResult.ExplicitCast -> tryParseParenthesesList(builder) { scanUpToRParenth(this, builder) }
        }

        return true
    }

    /**
     * Reads an optional 'static', then 'async' only when async is true, then a second optional
     * 'static'. This accepts both "static async" and "async static". A return type is parsed only
     * when hasReturnType is set.
     */
    private fun parseLambda(builder: PsiBuilder, async: Boolean, hasReturnType: Boolean = false): Boolean {
        val type: IElementType? = CsNode.LAMBDA_EXPRESSION
        val startIndex = builder.rawTokenIndex()
        val marker = builder.mark()

        tryEatToken(builder, CSharpTokenType.STATIC_KEYWORD)
        if (async && tryEatRemapToken(builder, CSharpTokenType.ASYNC_KEYWORD)) {
            tryEatToken(builder, CSharpTokenType.STATIC_KEYWORD)
        }

        if (hasReturnType)
            parseTypeOrVoid(builder)

        val tokenType = builder.tokenType
        if (tokenType == CSharpTokenType.LPARENTH) {
            parseLambdaParameters(builder)
        } else if (tryEatToken(builder, CSharpTokenType.DELEGATE_KEYWORD)) {
            parseLambdaParameters(builder)
        } else {
            val roleType = CsNode.LAMBDA_PARAMETER_ROLE
            val kindStart1 = builder.rawTokenIndex()
            val marker2 = builder.mark()
            parseDeclarationIdOrDiscard(builder)
            if (kindStart1 == builder.rawTokenIndex()) {
                marker2.drop()
            } else {
                done(marker2, roleType)
            }
        }

        tryEatToken(builder, CSharpTokenType.LAMBDA_ARROW)

        // The body is scanned without eating a trailing semicolon, because the enclosing statement
        // owns that semicolon.
        scanStatement(builder, eatSemicolon = false, scope = DeclartationScope.Body)

        if (startIndex == builder.rawTokenIndex()) {
            marker.drop()
            return false
        }

        done(marker, type)
        return true
    }

    private fun parseLambdaParameters(builder: PsiBuilder): Boolean {
        return tryParseParenthesesList(builder) { scanLambdaParameters(builder, this) }
    }

    /**
     * Commits only to the exact form "extern alias Name;", checked by looking two tokens ahead.
     * Any other form rolls back to the 'extern', so the caller can parse it as something else,
     * such as a modifier.
     */
    private fun parseExternAlias(builder: PsiBuilder): Boolean {
        if (builder.tokenType != CSharpTokenType.EXTERN_KEYWORD) return false

        val marker = builder.mark()
        val kindStart = builder.rawTokenIndex()
        eatToken(builder)

        var type: IElementType?
        if (!currentIsContextual(builder, CSharpTokenType.ALIAS_KEYWORD) || peekToken(builder, 1) != CSharpTokenType.IDENTIFIER || peekToken(builder, 2) != CSharpTokenType.SEMICOLON) {
            type = null
        } else {
            tryEatRemapToken(builder, CSharpTokenType.ALIAS_KEYWORD)
            parseDeclarationId2(builder)
            // Consumes the semicolon already confirmed by the lookahead.
            eatToken(builder)

            type = CsNode.EXTERN_ALIAS_DIRECTIVE
        }

        if (type == null) {
            marker.rollbackTo()
            return false
        }

        if (kindStart == builder.rawTokenIndex()) {
            marker.drop()
            return false
        }

        done(marker, type)
        return true
    }

    /**
     * Accepts "using ..." or "global using ...". 'global' counts only when 'using' follows it,
     * since it is a contextual keyword.
     */
    private fun parseUsingDirective2(builder: PsiBuilder): Boolean {
        val tokenType = builder.tokenType
        if (tokenType != CSharpTokenType.USING_KEYWORD) {
            if (peekToken(builder) != CSharpTokenType.USING_KEYWORD || !currentIsContextual(builder, CSharpTokenType.GLOBAL_KEYWORD)) return false
        }

        val marker = builder.mark()
        val kindStart = builder.rawTokenIndex()

        tryEatRemapToken(builder, CSharpTokenType.GLOBAL_KEYWORD)
        tryEatToken(builder, CSharpTokenType.USING_KEYWORD)
        tryEatToken(builder, CSharpTokenType.STATIC_KEYWORD)

        // A directive needs an identifier after the keywords and must end in ';'. If either is
        // missing, the marker rolls back and no tokens are consumed.
        val type: IElementType? = if (builder.tokenType != CSharpTokenType.IDENTIFIER) null else parseDeclarationId3(builder).let {
            if (tryEatToken(builder, CSharpTokenType.EQ))
                parseTypeUsage(builder)

            if (!tryEatToken(builder, CSharpTokenType.SEMICOLON)) null else CsNode.USING_DIRECTIVE
        }

        if (type == null) {
            marker.rollbackTo()
            return false
        }

        if (kindStart == builder.rawTokenIndex()) {
            marker.drop()
            return false
        }

        done(marker, type)
        return true
    }

    private fun parseTypeDeclaration(builder: PsiBuilder): CsTypeDeclarationNode? {
        val tokenType = builder.tokenType
        if (tokenType == CSharpTokenType.CLASS_KEYWORD || tokenType == CSharpTokenType.STRUCT_KEYWORD || tokenType == CSharpTokenType.INTERFACE_KEYWORD) {
            return parseClassLikeDeclaration(builder)
        }

        if (tokenType == CSharpTokenType.ENUM_KEYWORD) {
            return parseEnumDeclaration(builder)
        }

        if (tokenType == CSharpTokenType.DELEGATE_KEYWORD) {
            return parseDelegateDeclaration(builder)
        }

        // 'record' is contextual, so it is checked last, after the reserved keywords.
        if (currentIsContextual(builder, CSharpTokenType.RECORD_KEYWORD)) {
            return parseClassLikeDeclaration(builder)
        }

        return null
    }

    private fun parseClassLikeDeclaration(builder: PsiBuilder): CsTypeDeclarationNode? {
        val type: CsTypeDeclarationNode? = tryScanClassInterfaceStructOrRecordDeclarationKeywords(builder) ?: return null

        run {
            val roleType = CsNode.DECLARATION_ID_ROLE
            val kindStart = builder.rawTokenIndex()
            val marker = builder.mark()

            val success: Boolean
            // With no identifier the id marker rolls back, but the rest of the declaration is
            // still parsed.
            if (!tryEatToken(builder, CSharpTokenType.IDENTIFIER)) {
                success = false
            } else {
                parseGenericArgumentList(builder)
                success = true
            }

            if (!success) {
                marker.rollbackTo()
            } else if (kindStart == builder.rawTokenIndex()) {
                marker.drop()
            } else {
                done(marker, roleType)
            }
        }

        // For record classes and record structs, the parenthesised list declares in-place record
        // fields. For other types it declares ordinary parameters.
        tryParseParenthesizedParameterList(builder, if (type == CsNode.CLASSRECORD_DECLARATION || type == CsNode.STRUCTRECORD_DECLARATION) CsNode.INPLACE_RECORD_FIELD_DECLARATION else CsNode.PARAMETER_DECLARATION)
        scanBaseTypeList(builder, this)
        parseClassBodyPrefix(builder)
        tryParseBlock(builder, DeclartationScope.Type)
        tryEatToken(builder, CSharpTokenType.SEMICOLON)

        return type
    }

    private fun parseEnumDeclaration(builder: PsiBuilder): CsEnumDeclarationNode {
        tryEatToken(builder, CSharpTokenType.ENUM_KEYWORD)

        parseDeclarationId2(builder)
        parseGenericArgumentList(builder)

        if (tryEatToken(builder, CSharpTokenType.COLON)) {
            parseTypeUsage(builder)
        }

        if (builder.tokenType == CSharpTokenType.LBRACE) {
            // depth counts nested braces. Past the limit, the braces are skipped as a flat run
            // with no nodes, which bounds recursion. depth is decremented on both branches, so the
            // counter stays balanced.
            ++depth

            if (isDepthExceeded()) {
                tryEatBracesList(builder)
                --depth
            } else {
                val type = CsNode.BLOCK_LIST
                val pos = builder.rawTokenIndex()
                val marker = builder.mark()

                tryEatToken(builder, CSharpTokenType.LBRACE)
                parseEnumMembers(builder)
                // A missing '}' adds a break node only at end of file.
                if (!tryEatToken(builder, CSharpTokenType.RBRACE)) addBreakNodeIfEof(builder)

                if (pos == builder.rawTokenIndex())
                    marker.drop()
                else
                    done(marker, type)

                --depth
            }
        }

        tryEatToken(builder, CSharpTokenType.SEMICOLON)
        return CsNode.ENUM_DECLARATION
    }

    /**
     * Error-tolerant loop over enum members. It never consumes the closing '}', and it stops at
     * '}' or end of file. Stray tokens are skipped up to the next ',', ';' or likely member.
     */
    private fun parseEnumMembers(builder: PsiBuilder) {
        if (builder.tokenType == CSharpTokenType.RBRACE) {
            return
        }

        do {
            // A leading ',' or ';' still starts a member parse, so input like "{ , A }" is
            // recovered.
            if (isPossibleEnumMemberDeclaration(builder) || builder.tokenType == CSharpTokenType.COMMA || builder.tokenType == CSharpTokenType.SEMICOLON) {
                parseEnumMember(builder)

                while (builder.tokenType != CSharpTokenType.RBRACE) {
                    var tokenType = builder.tokenType
                    if (tokenType != CSharpTokenType.COMMA && tokenType != CSharpTokenType.SEMICOLON && !isPossibleEnumMemberDeclaration(builder)) {
                        val enumMemberSkipAction = skipToEnumMember(builder, CSharpTokenType.COMMA)
                        if (enumMemberSkipAction == PostSkipAction.Abort) {
                            return
                        }

                        continue
                    }

                    // ';' is accepted as well as ',', so a wrong separator does not end the member
                    // list.
                    tryEatToken(builder, CSharpTokenType.SEMICOLON)
                    tryEatToken(builder, CSharpTokenType.COMMA)

                    tokenType = builder.tokenType
                    if (tokenType == CSharpTokenType.RBRACE) {
                        return
                    }

                    if (isPossibleEnumMemberDeclaration(builder)) {
                        parseEnumMember(builder)
                        continue
                    }
                }
                return
            }
        } while (skipToEnumMember(builder, CSharpTokenType.IDENTIFIER) == PostSkipAction.Continue)
    }

    /**
     * Returns Continue at once if the current token is already the expected one. Abort means '}'
     * or end of file was reached, and '}' is left for the caller to match.
     */
    private fun skipToEnumMember(builder: PsiBuilder, expected: IElementType): PostSkipAction {
        if (builder.tokenType == expected) {
            return PostSkipAction.Continue
        }

        while (true) {
            val tokenType = builder.tokenType
            if (tokenType == CSharpTokenType.RBRACE || tokenType == null) {
                return PostSkipAction.Abort
            }

            if (tokenType == CSharpTokenType.COMMA || tokenType == CSharpTokenType.SEMICOLON) {
                return PostSkipAction.Continue
            }

            if (isPossibleEnumMemberDeclaration(builder)) {
                return PostSkipAction.Continue
            }

            eatToken(builder)
        }
    }

    private fun parseEnumMember(builder: PsiBuilder) {
        parseAttributes(builder)

        var type = CsNode.ENUM_MEMBER_DECLARATION
        val kindStart = builder.rawTokenIndex()
        val marker = builder.mark()

        parseDeclarationId2(builder)

        if (tryEatToken(builder, CSharpTokenType.EQ)) {
            // The value after '=' is scanned as an expression statement.
            scanStatement(builder, scope = DeclartationScope.Statement)
        }

        // Any leftover tokens up to the member terminator are absorbed into this member, so the
        // next member starts cleanly.
        while (!isEnumMemberTerminator(builder.tokenType)) {
            eatToken(builder)
        }

        if (kindStart == builder.rawTokenIndex())
            marker.drop()
        else
            done(marker, type)
    }

    /**
     * Parses "delegate ReturnType Name(params);". The trailing part, including the ';', is scanned
     * as a body statement.
     */
    private fun parseDelegateDeclaration(builder: PsiBuilder): CsDelegateDeclarationNode {
        tryEatToken(builder, CSharpTokenType.DELEGATE_KEYWORD)

        parseTypeOrVoid(builder)
        parseDeclarationId2(builder)

        tryParseParenthesizedParameterList(builder)
        scanStatement(builder, scope = DeclartationScope.Body)

        return CsNode.DELEGATE_DECLARATION
    }
}
