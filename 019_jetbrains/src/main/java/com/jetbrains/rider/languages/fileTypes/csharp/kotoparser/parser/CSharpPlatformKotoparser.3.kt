package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.LightPsiParser
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

/**
 * A kotoparser with error recovery.
 */
class CSharpPlatformKotoparser : PsiParser, LightPsiParser {

    private fun parseAsTypeSuffix(builder: PsiBuilder) {
        tryEatToken(builder, CSharpTokenType.AS_KEYWORD)
        parseTypeUsage(builder)
    }

    private fun tryParseLambdaPrefix(builder: PsiBuilder): Boolean {
        val maybeStatic: Boolean
        val maybeAsync: Boolean
        if (builder.tokenType == CSharpTokenType.STATIC_KEYWORD) {
            maybeStatic = true
            maybeAsync = nextIsContextual(builder, CSharpTokenType.ASYNC_KEYWORD)
        } else if (currentIsContextual(builder, CSharpTokenType.ASYNC_KEYWORD)) {
            maybeAsync = true
            maybeStatic = nextIs(builder, CSharpTokenType.STATIC_KEYWORD)
        } else {
            maybeStatic = false
            maybeAsync = false
        }
        // Count of prefix tokens before the lambda head: `static async (` gives 2, so the
        // parenthesis is checked at offset 2.
        val prefixLen = 0 + (if (maybeStatic) 1 else 0) + (if (maybeAsync) 1 else 0)
        val token = peekToken(builder, prefixLen)
        if (token == CSharpTokenType.LPARENTH && getParenthesisKind(builder, prefixLen) == AfterRParenthResult.Lambda) {
            parseLambda(builder, maybeAsync)
        } else if (token == CSharpTokenType.IDENTIFIER && peekToken(builder, prefixLen + 1) == CSharpTokenType.LAMBDA_ARROW) {
            parseLambda(builder, maybeAsync)
        } else if (token == CSharpTokenType.DELEGATE_KEYWORD && peekToken(builder, prefixLen + 1) == CSharpTokenType.LPARENTH) {
            parseLambda(builder, maybeAsync)
        } else if (!maybeAsync) {
            return false
        }

        // We're unsure whether we have an expression like
        //   a > async();
        // or
        //   a > async () => { };
        // or
        //   a > async () => new observable<gt>( () => {}, ...);
        // Let's check if there is full lambda (i.e. `a > async () => { }`) after a prefix.

        val marker = builder.mark()
        eatToken(builder)
        tryEatToken(builder, CSharpTokenType.STATIC_KEYWORD)
        parseTypeOrVoid(builder)
        val success = if (tryEatParenthesisList(builder)) {
            builder.tokenType == CSharpTokenType.LAMBDA_ARROW
        } else if (tryEatToken(builder, CSharpTokenType.IDENTIFIER)) {
            builder.tokenType == CSharpTokenType.LAMBDA_ARROW
        } else {
            false
        }

        // The lookahead above only decides; rewinding here discards the trial tokens so
        // parseLambda sees the same stream from the `async` token.
        marker.rollbackTo()
        if (!success) return false

        // Reached only for an `async` prefix whose trial scan ended on `=>`, so the lambda is
        // parsed as async with a return type.
        parseLambda(builder, true, true)
        return true
    }

    private fun parseLambdaOrExpression(builder: PsiBuilder): Boolean {
        if (builder.tokenType != CSharpTokenType.IDENTIFIER) return false
        if (nextIs(builder, CSharpTokenType.LAMBDA_ARROW)) {
            parseLambda(builder, async = false)
            return true
        } else if (currentIsContextual(builder, CSharpTokenType.ASYNC_KEYWORD)) {
            return tryParseLambdaPrefix(builder) || tryParseIdentifierSuffix(builder, isAsync = true)
        } else {
            return tryParseIdentifierSuffix(builder, isAsync = false)
        }
    }

    private fun tryParseIdentifierSuffix(builder: PsiBuilder, isAsync: Boolean): Boolean {
        if (builder.tokenType != CSharpTokenType.IDENTIFIER) return false
        val token = peekToken(builder)

        if (token == CSharpTokenType.LPARENTH) {
            val marker = builder.mark()
            val statePosition = builder.rawTokenIndex()
            eatToken(builder)
            tryParseArgumentList(builder)

            // An argument list followed by `=>` means `name(...)` was a typed lambda head, so the
            // marker rewinds and the tokens are reparsed as a lambda.
            val elementType: IElementType? = if (builder.tokenType == CSharpTokenType.LAMBDA_ARROW) {
                marker.rollbackTo()
                null
            } else if (statePosition == builder.rawTokenIndex()) {
                marker.drop()
                null
            } else {
                done(marker, CsNode.METH_CALL_ROLE)
                CsNode.METH_CALL_ROLE
            }

            // A null here covers both the rollback and the no-progress case; both reparse from the
            // current position as a lambda.
            if (elementType == null)
                parseLambda(builder, isAsync, hasReturnType = true)

            return true
        } else if (token == CSharpTokenType.LT) {
            val marker = builder.mark()
            val statePosition = builder.rawTokenIndex()
            eatToken(builder)

            parseGenericArgumentList(builder)

            // `name<...>(` is treated as a generic call and `name<...>.` as a generic type usage;
            // anything else is taken as a comparison and rewound.
            val elementType: IElementType? = if (tryParseParenthesisList(builder)) {
                CsNode.METH_CALL_ROLE
            } else if (builder.tokenType == CSharpTokenType.DOT) {
                CsNode.TYPE_USAGE_ROLE
            } else null

            if (elementType == null) {
                marker.rollbackTo()
                return false
            } else {
                // The rule used in most methods here: a marker is completed only when the builder
                // moved, so no empty nodes are emitted and callers can use the result to detect
                // progress.
                if (statePosition == builder.rawTokenIndex()) {
                    marker.drop()
                    return false
                } else {
                    done(marker, elementType)
                }
            }

            return true
        }
        return false
    }

    private fun tryParseNamedArgument(builder: PsiBuilder): Boolean {
        if (builder.tokenType == CSharpTokenType.IDENTIFIER && nextIs(builder, CSharpTokenType.COLON)) {
            val elementType = CsNode.NAMED_ARG_ID_ROLE
            val statePosition = builder.rawTokenIndex()
            val mark = builder.mark()

            eatToken(builder)

            // The identifier alone forms the NAMED_ARG_ID_ROLE node; the colon after it is eaten
            // outside the node.
            if (statePosition == builder.rawTokenIndex()) {
                mark.drop()
            } else {
                done(mark, elementType)
            }

            eatToken(builder)
            return true
        }
        return false
    }

    private fun tryParseArgumentList(builder: PsiBuilder): Boolean {
        return tryParseParenthesesList(builder) {
            scanParenthesizedArguments(builder, this) }
    }

    private fun parsePrefixOperator(builder: PsiBuilder, elementType: CsKopsNode): Boolean {
        val statePosition = builder.rawTokenIndex()
        val mark = builder.mark()

        eatToken(builder)
        tryParseParenthesisList(builder)
        // The result is kept only when at least one token was consumed, so a caller looping on
        // this result cannot spin forever.
        scanStatement(builder, scope = DeclartationScope.Statement)

        if (statePosition == builder.rawTokenIndex()) {
            mark.drop()
            return false
        } else {
            done(mark, elementType)
            return true
        }
    }

    private fun parseTryStatement(builder: PsiBuilder): Boolean {
        val elementType = CsNode.TRY_CATCH_ELEMENT
        val statePosition = builder.rawTokenIndex()
        val mark = builder.mark()

        tryEatToken(builder, CSharpTokenType.TRY_KEYWORD)
        scanStatement(builder, scope = DeclartationScope.Statement)

        // Each catch or finally clause is consumed in turn; a filter may use `when` or `if`, and
        // its parenthesized condition is parsed either way.
        while (tryEatAnyToken(builder, CSharpTokenType.FINALLY_KEYWORD, CSharpTokenType.CATCH_KEYWORD)) {
            parseVariableDefinition(builder, CsNode.VARIABLE_DEFINITION_STATEMENT)
            if (tryEatRemapToken(builder, CSharpTokenType.WHEN_KEYWORD) || tryEatToken(builder, CSharpTokenType.IF_KEYWORD))
                tryParseParenthesisList(builder)
            scanStatement(builder, scope = DeclartationScope.Statement)
        }

        if (statePosition == builder.rawTokenIndex()) {
            mark.drop()
            return false
        } else {
            done(mark, elementType)
            return true
        }
    }

    private fun parseIfElseStatement(builder: PsiBuilder): Boolean {
        val elementType = CsNode.IF_ELSE_ELEMENT
        val statePosition = builder.rawTokenIndex()
        val mark = builder.mark()

        do {
            tryEatToken(builder, CSharpTokenType.IF_KEYWORD)
            tryParseParenthesisList(builder)
            // With `if (...) else`, the statement scan is skipped, so the `else` is not consumed
            // as a statement and the loop can continue the chain.
            if (builder.tokenType != CSharpTokenType.ELSE_KEYWORD)
                scanStatement(builder, scope = DeclartationScope.Statement)
        }
        // Each `else` loops back; `else if` is flattened into this single IF_ELSE_ELEMENT node,
        // not nested.
        while (tryEatToken(builder, CSharpTokenType.ELSE_KEYWORD))

        if (statePosition == builder.rawTokenIndex()) {
            mark.drop()
            return false
        } else {
            done(mark, elementType)
            return true
        }
    }

    private fun parseDoWhileStatement(builder: PsiBuilder): Boolean {
        val elementType = CsNode.DO_WHILE_ELEMENT
        val statePosition = builder.rawTokenIndex()
        val mark = builder.mark()

        tryEatToken(builder, CSharpTokenType.DO_KEYWORD)
        scanStatement(builder, scope = DeclartationScope.Statement)
        if (tryEatToken(builder, CSharpTokenType.WHILE_KEYWORD)) {
            tryParseParenthesisList(builder)
            tryEatToken(builder, CSharpTokenType.SEMICOLON)
        }

        if (statePosition == builder.rawTokenIndex()) {
            mark.drop()
            return false
        } else {
            done(mark, elementType)
            return true
        }
    }

    private fun parseUsingDirective(builder: PsiBuilder): Boolean {
        val mark = builder.mark()
        val statePosition = builder.rawTokenIndex()

        val elementType = parseUsingBody(builder)

        if (elementType == null) {
            mark.drop()
            // The builder can move even without an element type, and then true is returned so the
            // caller still sees progress.
            return statePosition != builder.rawTokenIndex()
        }

        if (statePosition == builder.rawTokenIndex()) {
            mark.drop()
            return false
        } else {
            done(mark, elementType)
            return true
        }
    }

    private fun parseUsingBody(builder: PsiBuilder): IElementType? {
        // `await` is accepted both before and after `using`, and each occurrence is optional.
        tryEatRemapToken(builder, CSharpTokenType.AWAIT_KEYWORD)
        tryEatToken(builder, CSharpTokenType.USING_KEYWORD)
        tryEatRemapToken(builder, CSharpTokenType.AWAIT_KEYWORD)

        // A parenthesized or braced form is a using statement with a body; any other form is a
        // scoped declaration.
        if (builder.tokenType == CSharpTokenType.LPARENTH || builder.tokenType == CSharpTokenType.LBRACE) {
            scanStatement(builder, scope = DeclartationScope.Body)
            return CsNode.USING_ELEMENT
        } else {
            tryParseScopedModifier(builder, isFunctionPointerParameter = false)
            if (!tryParseVariableDeclarationStatement(builder)) {
                scanStatement(builder, stopAtComma = false, scope = DeclartationScope.Body)
            }
            return CsNode.USING_SCOPED_STATEMENT
        }
    }

    private fun parseCaseArm(builder: PsiBuilder): Boolean {
        val elementType = CsNode.CASE_ARM
        val statePosition = builder.rawTokenIndex()
        val mark = builder.mark()

        eatToken(builder)
        if (builder.tokenType != CSharpTokenType.RBRACE) {
            if (builder.tokenType != CSharpTokenType.COLON) {
                // A single token before the colon, such as a constant, is eaten directly without a
                // pattern parse.
                val cleanOut = nextIs(builder, CSharpTokenType.COLON)
                if (cleanOut) eatToken(builder) else {
                    var found = false
                    var adds = false
                    val guard = builder.mark()
                    val statePosition2 = builder.rawTokenIndex()
                    if (parseTypeUsage(builder)) {
                        // A type followed by a non-`when` identifier is taken as a declaration
                        // pattern; otherwise the trial parse is rewound and plain labels are
                        // scanned.
                        if (builder.tokenType == CSharpTokenType.IDENTIFIER && !currentIsContextual(builder, CSharpTokenType.WHEN_KEYWORD)) {
                            scanSwitchLabels(builder, this)
                            found = true
                        }
                    }
                    if (!found) guard.rollbackTo()
                    else {
                        guard.drop()
                        adds = statePosition2 != builder.rawTokenIndex()
                    }
                    // When the pattern parse consumed nothing, labels are scanned from the same
                    // position.
                    if (!adds) {
                        scanSwitchLabels(builder, this)
                    }
                }
            }

            if (tryEatToken(builder, CSharpTokenType.COLON) && !isSwitchBranchStarts(builder)) {
                val statementsMark = builder.mark()
                val statePosition3 = builder.rawTokenIndex()

                var count = 0
                // A braced block starts at -1, so a case holding only one block gets count 0 and
                // no statements list node.
                if (builder.tokenType == CSharpTokenType.LBRACE) {
                    --count
                }
                // Statements are collected until the next `case` or `default` starts, so every arm
                // owns only its own statements.
                while (tryScanNext(builder, scope = DeclartationScope.Statement)) {
                    count++
                    if (isSwitchBranchStarts(builder)) {
                        break
                    }
                }

                // A break node added at EOF counts as a statement, so an arm that ends at EOF
                // still receives a list node.
                if (addBreakNodeIfEof(builder))
                    ++count
                val elementType3 = if (count == 0) null else CsNode.CASE_STATEMENTS_LIST
                if (elementType3 != null) {
                    if (statePosition3 == builder.rawTokenIndex()) {
                        statementsMark.drop()
                    } else {
                        done(statementsMark, elementType3)
                    }
                } else {
                    statementsMark.drop()
                    if (statePosition3 != builder.rawTokenIndex()) {
                    }
                }
            }
        }

        if (statePosition == builder.rawTokenIndex()) {
            mark.drop()
            return false
        } else {
            done(mark, elementType)
            return true
        }
    }


    private fun tryParseScopedModifier(builder: PsiBuilder, isFunctionPointerParameter: Boolean): Boolean {
        if (!currentIsContextual(builder, CSharpTokenType.SCOPED_KEYWORD))
            return false
        val next = peekToken(builder, 1)
        // Before `ref`, `out` or `in`, `scoped` is always the modifier.
        if (next == CSharpTokenType.REF_KEYWORD || next == CSharpTokenType.OUT_KEYWORD || next == CSharpTokenType.IN_KEYWORD) {
            return tryEatRemapToken(builder, CSharpTokenType.SCOPED_KEYWORD)
        }

        // We have a production
        //   ( scoped scoped )
        // in function pointer type list. The first 'scoped' here is a modifier, and the second is a type. Moreover,
        // there is a production
        //   ( scoped scoped ) scoped
        // So we need to handle both, choosing between the type usage or modifier.

        val mark = builder.mark()
        eatToken(builder)
        // As a function pointer parameter, `scoped` is a modifier when a type follows or the next
        // token does not end the parameter (`,` or `>`); elsewhere it is a modifier unless an
        // identifier follows, as in `scoped x`.
        val done = parseTypeReference(builder) || if (isFunctionPointerParameter) {
            builder.tokenType != CSharpTokenType.COMMA && builder.tokenType != CSharpTokenType.GT
        } else {
            builder.tokenType != CSharpTokenType.IDENTIFIER
        }
        // The trial parse only decides; the tokens are rewound and only the keyword is eaten when
        // the decision holds.
        mark.rollbackTo()
        return done && tryEatRemapToken(builder, CSharpTokenType.SCOPED_KEYWORD)
    }
}
