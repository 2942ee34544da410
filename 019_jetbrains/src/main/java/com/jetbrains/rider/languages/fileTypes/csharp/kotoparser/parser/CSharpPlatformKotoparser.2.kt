package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.LightPsiParser
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

open class CSharpPlatformKotoparser : PsiParser, LightPsiParser {
    private var depth = 0

    private fun parseBraceBlock(builder: PsiBuilder) {
        if (builder.tokenType === CSharpTokenType.LBRACE) {
            val nodeType = CsNode.BLOCK_LIST
            depth++
            if (isDepthExceeded()) {
                tryEatBracesList(builder)
                depth--
            } else {
                val startRawIndex = builder.rawTokenIndex()
                val mark = builder.mark()
                builder.tryEatToken(CSharpTokenType.LBRACE)
                // Stops at the closing brace or at end of input (null token), so an unterminated
                // block ends the loop instead of spinning.
                while (builder.tokenType !== CSharpTokenType.RBRACE && builder.tokenType != null) {
                    scanIdentifierChain(builder, this)
                    // A separator or an upcoming closing brace restarts the loop without a pattern
                    // token; otherwise one pattern token is scanned so each iteration makes
                    // progress.
                    if (builder.tryEatAnyToken(CSharpTokenType.COMMA, CSharpTokenType.SEMICOLON) ||
                        builder.tokenType === CSharpTokenType.RBRACE
                    ) {
                        continue
                    }
                    scanPatternToken(builder)
                }
                // A missing closing brace is tolerated; at end of input a break node is added in
                // its place.
                if (!builder.tryEatToken(CSharpTokenType.RBRACE)) addBreakNodeIfEof(builder)
                // An empty node is never created: if the block consumed no raw tokens, the marker
                // is dropped instead of closed, so zero-width BLOCK_LIST nodes never reach the
                // tree.
                if (startRawIndex == builder.rawTokenIndex()) {
                    mark.drop()
                } else {
                    done(mark, nodeType)
                }
                depth--
            }
        }
    }

    private fun parseMemberDeclaration(builder: PsiBuilder, scope: DeclartationScope): Boolean {
        val mark = builder.mark()
        val startRawIndex = builder.rawTokenIndex()
        val hasAttributes = parseAttributes(builder)
        val modifiersKind = scanModifiers(builder, false, scope === DeclartationScope.Type)
        val forType = scope === DeclartationScope.Type
        val forMethod = scope === DeclartationScope.Body || scope === DeclartationScope.Statement
        val haveModifiers = modifiersKind !== ModifiersKind.NoModifiers
        val result: CsStatementNode?
        if (isConstructorDeclarationStart(builder, scope, modifiersKind, hasAttributes)) {
            result = parseConstructorDeclaration(builder)
        } else if (forType && builder.tokenType === CSharpTokenType.TILDE) {
            result = parseDestructorDeclaration(builder)
        } else if (builder.tokenType === CSharpTokenType.CONST_KEYWORD) {
            result = parseConstDeclarations(builder, scope)
        } else if (builder.tokenType === CSharpTokenType.EVENT_KEYWORD) {
            result = parseEventDeclaration(builder)
        } else if (builder.tokenType === CSharpTokenType.FIXED_KEYWORD && !isFixedKopsStart(builder)) {
            result = parseFixedFieldDeclaration(builder)
        } else if (isTypeDeclarationStart(builder)) {
            result = parseTypeDeclaration(builder)
        } else if ((forType || haveModifiers) && isStatementStart(builder)) {
            // This branch closes the marker with OPERATOR_DECLARATION without parsing further
            // here, so the node spans only attributes and modifiers already consumed.
            result = CsNode.OPERATOR_DECLARATION as CsStatementNode
        } else if (!forType && !haveModifiers && isAwaitContextualKeyword(builder)) {
            result = null
        } else if (!forType && !haveModifiers && isStartOfQueryExpression(builder, true)) {
            result = null
        } else if (isPossibleVarDefinition(scope, modifiersKind) && tryParseVariableDeclarationStatement(builder)) {
            result = CsNode.VARIABLE_DEFINITION_STATEMENT
        } else if (scope === DeclartationScope.Statement) {
            result = null
        } else if (parseTypeOrVoid(builder)) {
            if (isOperatorStart(builder, !forType && !haveModifiers)) {
                result = parseOperatorDeclaration(builder)
            } else if ((forType || haveModifiers) && isFieldDeclaration(builder, false)) {
                result = parseFieldDeclarations(builder)
            } else if (!parseDeclarationId(builder)) {
                result = null
            } else {
                var member: CsMemberDeclarationNode? = null
                // In a method body without modifiers a property or indexer is not tried; only a
                // method (a local function) is attempted.
                if (haveModifiers || !forMethod) {
                    member = parseIndexerOrPropertyDeclaration(builder)
                }
                if (member == null) {
                    member = parseMethodDeclaration(builder, haveModifiers)
                }
                result = member
            }
        } else {
            result = null
        }

        // No member kind matched, so every token consumed here, attributes included, is rolled
        // back and only attributes are parsed again from the original position.
        if (result == null) {
            mark.rollbackTo()
            return parseAttributes(builder)
        }

        // Nothing was consumed, so no empty member node is produced; attributes are retried from
        // the same position.
        if (startRawIndex == builder.rawTokenIndex()) {
            mark.drop()
            return parseAttributes(builder)
        }

        done(mark, result)
        return true
    }

    private fun parsePrimaryExpression(builder: PsiBuilder): Boolean {
        val tokenType = builder.tokenType
        if (tokenType === CSharpTokenType.SIZEOF_KEYWORD ||
            tokenType === CSharpTokenType.TYPEOF_KEYWORD ||
            tokenType === CSharpTokenType.DEFAULT_KEYWORD
        ) {
            parseParenthesizedArguments(builder)
        } else if (tokenType === CSharpTokenType.STATIC_KEYWORD) {
            return tryParseLambdaPrefix(builder)
        } else if (tokenType === CSharpTokenType.LPARENTH) {
            return parseParenthesized(builder)
        } else if (tokenType === CSharpTokenType.IS_KEYWORD) {
            scanIsPattern(builder)
        } else if (tokenType === CSharpTokenType.AS_KEYWORD) {
            parseAsTypeSuffix(builder)
        } else if (tokenType === CSharpTokenType.OUT_KEYWORD) {
            parseOutOrRefArgument(builder)
        } else if (tokenType === CSharpTokenType.STACKALLOC_KEYWORD) {
            parseNewExpression(builder)
        } else if (tokenType === CSharpTokenType.SWITCH_KEYWORD) {
            scanSwitchExpression(builder)
        } else if (tokenType === CSharpTokenType.LBRACKET) {
            // A bracket is first tried as return-target attributes and only otherwise as a bracket
            // list.
            if (!tryParseReturnAttributes(builder)) {
                parseBracketsList(builder)
            }
        } else if (tokenType === CSharpTokenType.IDENTIFIER) {
            // An identifier spelled as await is remapped to the keyword; "await using" then parses
            // a using body.
            if (builder.tryEatRemapToken(CSharpTokenType.AWAIT_KEYWORD)) {
                if (peekToken(builder) === CSharpTokenType.USING_KEYWORD) {
                    parseUsingBody(builder)
                } else if (parseLambdaOrExpression(builder) || builder.tryEatToken(CSharpTokenType.IDENTIFIER)) {

                }
            } else if (isNameofOperator(builder)) {
                builder.tryEatRemapToken(CSharpTokenType.NAMEOF_KEYWORD)
                parseParenthesizedTerms(builder)
            } else if (peekToken(builder) === CSharpTokenType.DOUBLE_COLON) {
                parseTypeUsage(builder)
            } else if (isStartOfQueryExpression(builder, false)) {
                parseLinqQueryClauses(builder)
            } else {
                // Only this fallback reports its own success; every other identifier branch
                // returns true regardless.
                return parseLambdaOrExpression(builder)
            }

            return true
        } else if (isObjectCreationStart(builder)) {
            parseNewExpression(builder)
        } else if (builder.tokenType === CSharpTokenType.DOT &&
            builder.nextIs(CSharpTokenType.IDENTIFIER)
        ) {
            parseCallChain(builder)
        } else if (CSharpTokenType.STRINGS.contains(builder.tokenType)) {
            parseStringConcatenation(builder)
        } else if (builder.tokenType === CSharpTokenType.LT &&
            builder.nextIs(
                CSharpTokenType.GT
            )
        ) {
            tryParseGenericTypeArgRole(builder)
        } else if (isFunctionPointerStart(builder)) {
            val nodeType = CsNode.TYPE_USAGE_ROLE
            val startRawIndex = builder.rawTokenIndex()
            val mark = builder.mark()
            parseFunctionPointerType(builder)
            // A function pointer that consumed nothing gets no TYPE_USAGE_ROLE node.
            if (startRawIndex == builder.rawTokenIndex()) {
                mark.drop()
            } else {
                done(mark, nodeType)
            }
        } else {
            return false
        }

        return true
    }

    private fun parseStatementChecked(builder: PsiBuilder, stopAtComma: Boolean, scope: DeclartationScope): Boolean {
        val mark = builder.mark()
        val rawIndex = builder.rawTokenIndex()
        val nodeType = scanStatement(builder, stopAtComma, scope = scope)
        val result: Boolean
        // A null node type still counts as success when tokens were consumed, so callers keep
        // advancing over unparsed text.
        if (nodeType == null) {
            mark.drop()
            // Returns whether the statement consumed input; callers use this to avoid looping on
            // the same token.
            result = rawIndex != builder.rawTokenIndex()
        } else if (rawIndex == builder.rawTokenIndex()) {
            mark.drop()
            result = false
        } else {
            done(mark, nodeType)
            result = true
        }

        return result
    }

    private fun scanStatement(
        builder: PsiBuilder,
        stopAtComma: Boolean = true,
        eatSemicolon: Boolean = true,
        scope: DeclartationScope = DeclartationScope.Body
    ): CsStatementNode? {
        // Every increment of depth is matched by a decrement on both branches, so the counter
        // returns to its entry value.
        depth++
        val result: CsStatementNode?
        // too deep nesting: skip the rest of the statement instead of recursing further
        if (isDepthExceeded()) {
            eatToEndOfStatement(builder)
            result = null
            depth--
        } else {
            result = parseStatementNode(builder, this, scope, eatSemicolon, stopAtComma)
            depth--
        }

        return result
    }

    private fun parseNamespace(builder: PsiBuilder): Boolean {
        // initial precondition: builder.getTokenType() == CSharpTokenType.NAMESPACE_KEYWORD
        val mark = builder.mark()
        val startRawIndex = builder.rawTokenIndex()
        val header = builder.mark()
        val headerStartRawIndex = builder.rawTokenIndex()
        builder.tryEatToken(CSharpTokenType.NAMESPACE_KEYWORD)
        parseDeclarationId3(builder)
        // Anything between the name and the first ';', '{' or '}' is skipped so a malformed header
        // still ends at a delimiter.
        eatUntilAny(builder, CSharpTokenType.SEMICOLON, CSharpTokenType.LBRACE, CSharpTokenType.RBRACE)
        // A ';' after the name marks a file-scoped namespace; only then is a header node created.
        val headerNodeType: IElementType? = if (builder.tryEatToken(CSharpTokenType.SEMICOLON))
            CsNode.NAMESPACE_FILE_SCOPE_HEADER
        else null
        if (headerNodeType == null) {
            header.drop()
        } else if (headerStartRawIndex == builder.rawTokenIndex()) {
            header.drop()
        } else {
            done(header, headerNodeType)
        }

        val nodeType: IElementType?
        if (previousToken(builder) === CSharpTokenType.SEMICOLON) {
            parseAttributes(builder)
            parseUsingDirectives(builder)
            // Stops at end of input or an unmatched '}', which the enclosing level handles.
            while (builder.tokenType != null && builder.tokenType !== CSharpTokenType.RBRACE) {
                scanNext(builder, DeclartationScope.File)
            }
            nodeType = CsNode.NAMESPACE_FILE_SCOPE_DECLARATION
        } else {
            if (builder.tokenType === CSharpTokenType.LBRACE) {
                val blockNodeType = CsNode.BLOCK_LIST
                // Same depth guard as brace blocks: past the limit the namespace body is skipped
                // flat.
                depth++
                if (isDepthExceeded()) {
                    tryEatBracesList(builder)
                    depth--
                } else {
                    val blockStartRawIndex = builder.rawTokenIndex()
                    val blockMark = builder.mark()
                    builder.tryEatToken(CSharpTokenType.LBRACE)
                    parseDeclarations(builder, false)
                    if (!builder.tryEatToken(CSharpTokenType.RBRACE)) addBreakNodeIfEof(builder)
                    if (blockStartRawIndex == builder.rawTokenIndex()) {
                        blockMark.drop()
                    } else {
                        done(blockMark, blockNodeType)
                    }
                    depth--
                }
            }
            nodeType = CsNode.NAMESPACE_BLOCK_DECLARATION
        }

        val result: Boolean
        if (nodeType == null) {
            mark.drop()
            result = startRawIndex != builder.rawTokenIndex()
        } else if (startRawIndex == builder.rawTokenIndex()) {
            mark.drop()
            result = false
        } else {
            done(mark, nodeType)
            result = true
        }

        return result
    }

    private fun parseDeclarations(builder: PsiBuilder, isFileScope: Boolean) {
        while (builder.tokenType != null) {
            if (builder.tokenType === CSharpTokenType.NAMESPACE_KEYWORD) {
                parseNamespace(builder)
                continue
            } else if (builder.tokenType === CSharpTokenType.RBRACE && !isFileScope) {
                break
            }
            val usingStart = builder.tokenType === CSharpTokenType.USING_KEYWORD
            // "using (" starts a using statement, not a directive, so it is parsed in statement
            // scope.
            if (usingStart && peekToken(builder) === CSharpTokenType.LPARENTH) {
                scanNext(builder, DeclartationScope.Statement)
                continue
            }
            if (parseUsingDirectives(builder)) continue
            if (isPossibleGlobalAttributeDeclaration(builder)) {
                parseAttributes(builder)
                continue
            }
            scanNext(builder, DeclartationScope.File)
        }
    }

    private fun parseUsingDirectives(builder: PsiBuilder): Boolean {
        if (builder.tokenType !== CSharpTokenType.EXTERN_KEYWORD
            && builder.tokenType !== CSharpTokenType.USING_KEYWORD
            && builder.tokenType !== CSharpTokenType.IDENTIFIER
        ) return false
        val nodeType = CsNode.USING_LIST_ROLE
        val startRawIndex = builder.rawTokenIndex()
        val mark = builder.mark()
        // Extern aliases and using directives may interleave; the loop runs until neither consumes
        // anything, and the whole run becomes one USING_LIST_ROLE node.
        while (parseExternAlias(builder) || parseUsingDirective2(builder)) { }
        return if (startRawIndex == builder.rawTokenIndex()) {
            mark.drop()
            false
        } else {
            done(mark, nodeType)
            true
        }
    }

    private fun parseOutOrRefArgument(builder: PsiBuilder) {
        // Each guard returns early, so "out var x" is consumed fully only when the token after the
        // keyword is an identifier that remaps to var; the final eat takes the variable name.
        if (!builder.tryEatAllTokens(CSharpTokenType.OUT_KEYWORD, CSharpTokenType.REF_KEYWORD)) return
        if (peekToken(builder, 1) !== CSharpTokenType.IDENTIFIER) return
        if (!builder.tryEatRemapToken(CSharpTokenType.VAR_KEYWORD)) return
        builder.eatToken()
    }
}
