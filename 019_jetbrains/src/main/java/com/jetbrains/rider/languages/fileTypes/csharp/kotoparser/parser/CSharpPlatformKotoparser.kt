package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.ASTNode
import com.intellij.lang.LightPsiParser
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.AWAIT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.CASE_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.CHECKED_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.COLON
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.COMMA
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.DEFAULT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.DELEGATE_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.DO_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.FIXED_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.FOREACH_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.FOR_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.IDENTIFIER
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.IF_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.IS_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LBRACE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LBRACKET
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LOCK_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LPARENTH
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.NAMESPACE_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.NOT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.OR_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.PP_SHARP
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RBRACE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RBRACKET
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.SWITCH_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.TRY_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.UNCHECKED_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.UNSAFE_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.USING_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.VAR_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.WHILE_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.BLOCK_LIST
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.BRACKET_LIST
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.CHECKED_ELEMENT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.DELEGATE_ELEMENT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.FILE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.FIXED_ELEMENT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.FOREACH_ELEMENT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.FOR_ELEMENT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.GOTO_LABEL_STATEMENT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.LOCK_ELEMENT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.NAMED_ARG_ID_ROLE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.SWITCH_EXPRESSION
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.SWITCH_EXPRESSION_ARM
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.SWITCH_STATEMENT_ELEMENT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.UNCHECKED_ELEMENT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.UNSAFE_ELEMENT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.WHILE_ELEMENT

open class CSharpPlatformKotoparser() : PsiParser, LightPsiParser {


    override fun parse(root: IElementType, builder: PsiBuilder): ASTNode {
        parseLight(root, builder)
        return builder.treeBuilt
    }

    override fun parseLight(root: IElementType, builder: PsiBuilder) {
        when (root) {
            FILE -> {
                createTree(builder, FILE) {
                    parseAttributes(builder)
                    parseUsingDirectives(builder)
                    // Attributes and using directives are only recognised at the top; everything
                    // after is scanned in File scope until end of input.
                    while (!builder.eof()) {
                        scanNext(builder, DeclartationScope.File)
                    }
                }
            }

            else -> error("unknown root $root in parsing request")
        }
    }


    protected fun scanNext(builder: PsiBuilder, scope: DeclartationScope) {
        if (!tryScanNext(builder, scope)) {
            // When nothing could be scanned, one token is consumed anyway so the file loop always
            // advances and terminates.
            builder.eatToken()
        }
    }

    /**
     * Kept per instance, so one parser object must not be shared between parses that run at the
     * same time.
     */
    private var genericDepth = 0

    /**
     * Current nesting of recursive scans. Each scanning method increments it on entry and
     * decrements it on every exit path, so an unbalanced change leaves later parses starting deep
     * and falling back to flat token eating.
     */
    private var depth = 0
    private fun tryScanNext(builder: PsiBuilder, scope: DeclartationScope, stopAtComma: Boolean = false): Boolean {
        if (builder.eof()) return false
        depth++
        val isDepthExceeded = isDepthExceeded()
        // Past the depth limit the rest of the input is consumed without structure, so deeply
        // nested code cannot overflow the stack; the tree for that tail is flat.
        val isScanned = if (isDepthExceeded) {
            eatAll(builder)
        } else {
            // Member declarations are tried before statements, so a token sequence that could
            // start either becomes a declaration.
            parseMemberDeclaration(builder, scope) || parseStatementChecked(builder, stopAtComma, scope)
        }
        // Decremented before returning on both branches so the counter stays balanced for the
        // caller.
        depth--
        return isScanned
    }

    private fun scanKeywordStatement(builder: PsiBuilder, scope: DeclartationScope): Boolean {
        val offset = builder.currentOffset
        val tt = builder.tokenType
        when {
            tt == LBRACE -> parseBlockStatements(builder, scope)
            tt == IF_KEYWORD -> parseIfElseStatement(builder)
            tt == DO_KEYWORD -> parseDoWhileStatement(builder)
            tt == TRY_KEYWORD -> parseTryStatement(builder)
            tt == USING_KEYWORD -> parseUsingDirective(builder)
            tt == WHILE_KEYWORD -> parsePrefixOperator(builder, WHILE_ELEMENT)
            tt == FOR_KEYWORD -> parsePrefixOperator(builder, FOR_ELEMENT)
            tt == FOREACH_KEYWORD -> parsePrefixOperator(builder, FOREACH_ELEMENT)
            tt == LOCK_KEYWORD -> parsePrefixOperator(builder, LOCK_ELEMENT)
            tt == CHECKED_KEYWORD -> parsePrefixOperator(builder, CHECKED_ELEMENT)
            tt == UNCHECKED_KEYWORD -> parsePrefixOperator(builder, UNCHECKED_ELEMENT)
            tt == UNSAFE_KEYWORD -> if (isUnsafeKopsStart(builder)) parsePrefixOperator(builder, UNSAFE_ELEMENT)
            tt == FIXED_KEYWORD -> if (isFixedKopsStart(builder)) parsePrefixOperator(builder, FIXED_ELEMENT)
            tt == DELEGATE_KEYWORD -> if (isDelegateKopsStart(builder)) parsePrefixOperator(builder, DELEGATE_ELEMENT)
            tt == SWITCH_KEYWORD -> parseSwitch(builder)
            tt == NAMESPACE_KEYWORD -> parseNamespace(builder)
            tt == PP_SHARP -> parsePreprocessorDirective(builder)
            tt == CASE_KEYWORD -> parseCaseArm(builder)
            tt == DEFAULT_KEYWORD -> if (isDefaultSwitchArmStarts(builder)) parseCaseArm(builder)
            tt == IDENTIFIER -> {
                val pt = builder.peekToken()
                when {
                    // An identifier followed by a colon is a named argument inside statements,
                    // where only the name is wrapped and the colon is left for the caller;
                    // elsewhere it is a goto label that takes both tokens.
                    pt == COLON -> {
                        if (scope == DeclartationScope.Statement) {
                            createVoidTree(builder, NAMED_ARG_ID_ROLE) { builder.eatToken() }
                        } else
                            createVoidTree(builder, GOTO_LABEL_STATEMENT) {
                                builder.eatToken()
                                builder.eatToken()
                            }
                    }
                    // "await using" starts with a contextual identifier, so it is checked here
                    // rather than by keyword type.
                    pt == USING_KEYWORD && builder.currentIsContextual(AWAIT_KEYWORD) -> {
                        parseUsingDirective(builder)
                    }
                }
            }
        }
        // Success means progress: a branch that matched a keyword but consumed nothing (for
        // example an unsafe not followed by its expected start) reports false so the caller can
        // try something else or eat the token.
        return builder.currentOffset > offset
    }

    private fun parseSwitch(builder: PsiBuilder) {
        // A switch followed by a parenthesis is a switch statement; otherwise the switch keyword
        // follows an expression, as in "x switch { ... }".
        if (builder.peekToken() == LPARENTH) parsePrefixOperator(builder, SWITCH_STATEMENT_ELEMENT)
        else scanSwitchExpression(builder)
    }

    private fun scanSwitchExpression(builder: PsiBuilder): Boolean {
        return createVoidTree(builder, SWITCH_EXPRESSION) {
            builder.tryEatToken(SWITCH_KEYWORD)
            // Tokens up to the opening brace are skipped; stopping at a right brace keeps a
            // malformed switch from running past the enclosing block.
            builder.eatUntilAny(LBRACE, RBRACE)
            if (builder.tokenType == LBRACE) {
                depth++
                val isDepthExceeded = isDepthExceeded()
                if (isDepthExceeded) {
                    // Past the depth limit the arm list is consumed as a balanced brace run with
                    // no arm nodes.
                    builder.tryEatBracesList()
                } else {
                    createVoidTree(builder, BLOCK_LIST) {
                        builder.tryEatToken(LBRACE)
                        // A null token type means end of input, which also ends the loop.
                        while (builder.tokenType != RBRACE && builder.tokenType != null) {
                            while (isSwitchBranchStarts(builder))
                                parseCaseArm(builder)
                            if (!scanSwitchExpressionArm(builder))
                                // An arm that consumed nothing is skipped by one token so the loop
                                // always advances.
                                builder.eatToken()
                        }
                        if (!builder.tryEatToken(RBRACE)) {
                            // A missing closing brace is only marked when input has ended;
                            // otherwise the block is left open.
                            builder.addBreakNodeIfEof()
                        }
                    }
                }
                depth--
            }
        }
    }

    private fun scanSwitchExpressionArm(builder: PsiBuilder): Boolean {
        return createVoidTree(builder, SWITCH_EXPRESSION_ARM) {
            // The pattern part of an arm is scanned token by token until a terminator; the arm
            // body follows as a statement that stops at a comma.
            while (!isPatternExpressionTerminator(builder.tokenType)) {
                scanPatternToken(builder)
            }
            scanStatement(builder, true, scope = DeclartationScope.Statement)
            // Anything the body scan left before the next arm separator or closing brace belongs
            // to this arm.
            builder.eatUntilAny(COMMA, RBRACE)
            // ignoring trailing comma
            builder.tryEatToken(COMMA)
        }
    }

    private fun scanIsPattern(builder: PsiBuilder){
        builder.tryEatToken(IS_KEYWORD)
        // "not" and "var" are contextual, so they are remapped to keyword tokens when matched.
        builder.tryEatRemapToken(NOT_KEYWORD)
        val pt = builder.peekToken()
        // "var" counts as a designation only when an identifier or a parenthesised deconstruction
        // follows; otherwise it is parsed as a type name.
        if ((pt == IDENTIFIER || pt == LPARENTH) && builder.currentIsContextual(VAR_KEYWORD)) {
            builder.tryEatRemapToken(VAR_KEYWORD)
            builder.tryEatToken(IDENTIFIER)
        } else {
            // Type alternatives joined by "or" are consumed one by one; an "or" followed by a
            // terminator is left in place. A left parenthesis stops the loop so a positional
            // pattern is scanned by the general loop below.
            while (builder.tokenType != LPARENTH && parseTypeUsage(builder)) {
                if (builder.currentIsContextual(OR_KEYWORD) && !isPatternExpressionTerminator(builder.peekToken())) {
                    builder.tryEatRemapToken(OR_KEYWORD)
                    continue
                }
                break
            }
        }
        while (!isPatternExpressionTerminator(builder.tokenType)) {
            scanPatternToken(builder)
        }

    }
    // tries to distinguish pattern element
    private fun scanPatternToken(builder: PsiBuilder) {
        depth++
        val isDepthExceeded = isDepthExceeded()
        if (isDepthExceeded) {
            builder.eatToken()
        } else {
            // One token is eaten when neither primary form matches, so callers looping on this
            // method always advance.
            if (!tryScanPrimaryExpression(builder, this) && !parsePrimaryExpression(builder))
                builder.eatToken()
        }
        depth--
    }

    private fun scanBracketList(builder: PsiBuilder): Boolean {
        depth++
        val isDepthExceeded = isDepthExceeded()
        return if (isDepthExceeded) {
            // Past the depth limit the list is consumed up to the closing bracket without a
            // bracket node.
            builder.eatToRBracket()
        } else {
            createVoidTree(builder, BRACKET_LIST) {
                builder.tryEatToken(LBRACKET)
                // A right brace also stops the list so an unclosed bracket cannot swallow the
                // enclosing block.
                while (builder.tokenType != RBRACKET && builder.tokenType != RBRACE && builder.tokenType != null)
                    scanPatternToken(builder)
                if (!builder.tryEatToken(RBRACKET)) {
                    builder.addBreakNodeIfEof()
                }
            }
        }.also { depth-- }
    }

}
