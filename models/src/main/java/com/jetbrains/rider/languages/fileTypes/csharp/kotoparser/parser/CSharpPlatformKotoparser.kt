/*
 * Builds a PSI tree for C# source from a PsiBuilder token stream with a tolerant recursive-descent
 * scanner that recovers by skipping tokens instead of stopping. parseLight wraps the input in a
 * FILE node, reads leading attributes and using directives, then calls scanNext until end of
 * input; scanNext tries a member declaration, then a statement, and eats one token when neither
 * advanced. Most parse methods share one shape: note the raw token index, open a marker, consume,
 * then drop the marker when nothing was consumed or close it with a CsNode type; lookahead checks
 * open a marker and roll back to it. The instance fields depth and genericDepth are shared by all
 * methods: nested lists, blocks, statements and patterns raise depth around their work and, past
 * 200, swallow their tokens flatly instead of recursing, as generic argument lists do past 80.
 */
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
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpKeywordTokenNodeType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpTokenNodeType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.ASTERISK
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.CLASS_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.CONST_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.CONTEXTUAL_KEYWORDS_MAP
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.DOT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.DOUBLE_COLON
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.DYNAMIC_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.ENUM_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.EQ
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.EVENT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.EXPLICIT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.GT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.IMPLICIT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.INTERPOLATED_STRINGS
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.INTERPOLATED_STRING_ENDS
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.INTERPOLATED_STRING_STARTS
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.IN_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LAMBDA_ARROW
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.MANAGED_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.NEW_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.OPERATOR_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.OUT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.PARTIAL_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.QUEST
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.READONLY_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.REF_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RETURN_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RPARENTH
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.SCOPED_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.SEMICOLON
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.SIMPLE_LITERALS
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.STRINGS
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.STRUCT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.THIS_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.TILDE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.UNDERSCORE_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.UNMANAGED_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.VOID_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.CONTEXTUAL_KEYWORD_WRAPPER
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.DECLARATION_ID_ROLE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.INTERPOLATED_STRING_LITERAL_EXPRESSION
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.INTERPOLATED_STRING_LITERAL_EXPRESSION_PART
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.NAMESPACE_ALIAS_ROLE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.PARENT_LIST
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.STRING_EXPRESSION
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.STRING_LITERAL_EXPRESSION
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.DeclartationScope.Statement

/**
 * Both entry points end up in parseLight. The class holds mutable nesting counters, so an instance
 * carries depth and genericDepth from one call to the next; the methods below pair each increment
 * with a decrement on their normal return paths.
 */
open class CSharpPlatformKotoparser() : PsiParser, LightPsiParser {


    /**
     * treeBuilt is read only after parseLight returns, so the tree covers everything parseLight
     * consumed under the FILE root.
     */
    override fun parse(root: IElementType, builder: PsiBuilder): ASTNode {
        parseLight(root, builder)
        return builder.treeBuilt
    }

    /**
     * The root type selects what to parse; FILE is the sole case handled, and any other type makes
     * error() throw IllegalStateException instead of returning a partial tree.
     */
    override fun parseLight(root: IElementType, builder: PsiBuilder) {
        when (root) {
            FILE -> {
                createTree(builder, FILE) {
                    // Attributes and using directives at the top are read once before the loop;
                    // later using directives and everything else reach scanNext in File scope,
                    // which eats a token itself whenever tryScanNext reports no progress.
                    parseAttributes(builder)
                    parseUsingDirectives(builder)
                    while (!builder.eof()) {
                        scanNext(builder, DeclartationScope.File)
                    }
                }
            }

            else -> error("unknown root $root in parsing request")
        }
    }


    /**
     * Keeps the calling loops moving: when tryScanNext returns false, the current token is
     * consumed as a plain token so the next call starts one token later.
     */
    protected fun scanNext(builder: PsiBuilder, scope: DeclartationScope) {
        if (!tryScanNext(builder, scope)) {
            builder.eatToken()
        }
    }

    /**
     * Nesting count of generic argument lists; parseGenericArgumentList raises it on entry and
     * lowers it on exit, and once it exceeds 80 a further `<` is eaten as a single token instead
     * of opening another list.
     */
    private var genericDepth = 0

    /**
     * General nesting count shared by blocks, lists, statements, types and pattern tokens;
     * isDepthExceeded compares it with 200, and a caller that sees the limit exceeded skips its
     * construct with an eat helper, so the call stack stays bounded on input such as thousands of
     * nested parentheses.
     */
    private var depth = 0
    /**
     * The declaration attempt runs first because parseMemberDeclaration rolls back when the input
     * is not a declaration; parseStatementChecked then reads the same tokens as a statement. True
     * means a declaration, a stand-alone attribute section or a statement consumed tokens, or that
     * eatAll reported so past the depth limit. stopAtComma lets list parsers such as
     * parseDelimitedList stop at the comma that ends an item.
     */
    private fun tryScanNext(builder: PsiBuilder, scope: DeclartationScope, stopAtComma: Boolean = false): Boolean {
        if (builder.eof()) return false
        depth++
        val isDepthExceeded = isDepthExceeded()
        val isScanned = if (isDepthExceeded) {
            eatAll(builder)
        } else {
            parseMemberDeclaration(builder, scope) || parseStatementChecked(builder, stopAtComma, scope)
        }
        depth--
        return isScanned
    }

    /**
     * Dispatches on the current token to the parser of the keyword construct it opens and ignores
     * other tokens. The result is computed from currentOffset rather than from the callee, so a
     * branch whose guard fails, such as `unsafe` not opening a block, returns false and the caller
     * goes on to expression parsing with nothing consumed.
     */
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
            // These three keywords have other uses, so they are treated as a prefix with a body
            // only when the matching start check agrees; otherwise nothing is consumed here and
            // the keyword is left to the declaration or expression paths.
            tt == UNSAFE_KEYWORD -> if (isUnsafeKopsStart(builder)) parsePrefixOperator(builder, UNSAFE_ELEMENT)
            tt == FIXED_KEYWORD -> if (isFixedKopsStart(builder)) parsePrefixOperator(builder, FIXED_ELEMENT)
            tt == DELEGATE_KEYWORD -> if (isDelegateKopsStart(builder)) parsePrefixOperator(builder, DELEGATE_ELEMENT)
            tt == SWITCH_KEYWORD -> parseSwitch(builder)
            tt == NAMESPACE_KEYWORD -> parseNamespace(builder)
            tt == PP_SHARP -> parsePreprocessorDirective(builder)
            tt == CASE_KEYWORD -> parseCaseArm(builder)
            // Without a switch-arm shape `default` stays untouched, which lets `default(T)` reach
            // parsePrimaryExpression, where DEFAULT_KEYWORD is read together with its
            // parenthesized content.
            tt == DEFAULT_KEYWORD -> if (isDefaultSwitchArmStarts(builder)) parseCaseArm(builder)
            tt == IDENTIFIER -> {
                val pt = builder.peekToken()
                when {
                    // An identifier followed by a colon means two things: in Statement scope it is
                    // a named argument such as `name: value`, and only the identifier is wrapped,
                    // leaving the colon for the caller; in other scopes it is a goto label, and
                    // the label and its colon together form GOTO_LABEL_STATEMENT.
                    pt == COLON -> {
                        if (scope == DeclartationScope.Statement) {
                            createVoidTree(builder, NAMED_ARG_ID_ROLE) { builder.eatToken() }
                        } else
                            createVoidTree(builder, GOTO_LABEL_STATEMENT) {
                                builder.eatToken()
                                builder.eatToken()
                            }
                    }
                    // `await using` begins with an identifier whose text is the contextual await;
                    // parseUsingBody remaps it and reads the using statement or declaration that
                    // follows.
                    pt == USING_KEYWORD && builder.currentIsContextual(AWAIT_KEYWORD) -> {
                        parseUsingDirective(builder)
                    }
                }
            }
        }
        // Progress is measured by offset, so a callee that returned false but consumed tokens
        // still counts as handled.
        return builder.currentOffset > offset
    }

    /**
     * `switch (` introduces a statement, parsed as a prefix construct followed by its body
     * statement, while `switch` followed by anything else is the postfix switch expression,
     * reached here as `x switch { ... }` once `x` was read.
     */
    private fun parseSwitch(builder: PsiBuilder) {
        if (builder.peekToken() == LPARENTH) parsePrefixOperator(builder, SWITCH_STATEMENT_ELEMENT)
        else scanSwitchExpression(builder)
    }

    /**
     * Reads the keyword, skips to the first brace, then builds a BLOCK_LIST of arms. Inside,
     * case-labelled arms are consumed first, then one expression arm; when an arm consumes nothing
     * a token is eaten so the loop cannot stall. An unclosed `{` ends the loop at end of input,
     * where a break node is added.
     */
    private fun scanSwitchExpression(builder: PsiBuilder): Boolean {
        return createVoidTree(builder, SWITCH_EXPRESSION) {
            builder.tryEatToken(SWITCH_KEYWORD)
            builder.eatUntilAny(LBRACE, RBRACE)
            if (builder.tokenType == LBRACE) {
                depth++
                val isDepthExceeded = isDepthExceeded()
                // Past the depth limit the braces and their contents are skipped as one flat list,
                // without arm nodes.
                if (isDepthExceeded) {
                    builder.tryEatBracesList()
                } else {
                    createVoidTree(builder, BLOCK_LIST) {
                        builder.tryEatToken(LBRACE)
                        while (builder.tokenType != RBRACE && builder.tokenType != null) {
                            while (isSwitchBranchStarts(builder))
                                parseCaseArm(builder)
                            if (!scanSwitchExpressionArm(builder))
                                builder.eatToken()
                        }
                        if (!builder.tryEatToken(RBRACE)) {
                            builder.addBreakNodeIfEof()
                        }
                    }
                }
                depth--
            }
        }
    }

    /**
     * An arm is its pattern up to the terminator, then its result expression read as a statement
     * that stops at a comma. Whatever remains before the next comma or `}` is skipped inside the
     * same arm node, so a malformed result cannot run into the following arm.
     */
    private fun scanSwitchExpressionArm(builder: PsiBuilder): Boolean {
        return createVoidTree(builder, SWITCH_EXPRESSION_ARM) {
            while (!isPatternExpressionTerminator(builder.tokenType)) {
                scanPatternToken(builder)
            }
            scanStatement(builder, true, scope = DeclartationScope.Statement)
            builder.eatUntilAny(COMMA, RBRACE)
            // ignoring trailing comma
            builder.tryEatToken(COMMA)
        }
    }

    /**
     * Reads the type part of `is`: an optional `not`, then either a `var` designation or one or
     * more types joined by `or`. For `x is not A or B c`, `not` is remapped, A is a type usage,
     * `or` is remapped because B does not end the pattern, B is read as a second type, and `c`
     * goes through scanPatternToken until a terminator.
     */
    private fun scanIsPattern(builder: PsiBuilder){
        builder.tryEatToken(IS_KEYWORD)
        builder.tryEatRemapToken(NOT_KEYWORD)
        val pt = builder.peekToken()
        // `var` is a designation keyword only when a name or a parenthesised designation follows;
        // otherwise an identifier spelled var is read as an ordinary type.
        if ((pt == IDENTIFIER || pt == LPARENTH) && builder.currentIsContextual(VAR_KEYWORD)) {
            builder.tryEatRemapToken(VAR_KEYWORD)
            builder.tryEatToken(IDENTIFIER)
        } else {
            // Stopping at `(` keeps positional patterns such as `(1, 2)` out of the type parser.
            while (builder.tokenType != LPARENTH && parseTypeUsage(builder)) {
                if (builder.currentIsContextual(OR_KEYWORD) && !isPatternExpressionTerminator(builder.peekToken())) {
                    builder.tryEatRemapToken(OR_KEYWORD)
                    continue
                }
                break
            }
        }
        // The remainder of the pattern is read element by element until
        // isPatternExpressionTerminator accepts the current token.
        while (!isPatternExpressionTerminator(builder.tokenType)) {
            scanPatternToken(builder)
        }

    }
    // tries to distinguish pattern element
    private fun scanPatternToken(builder: PsiBuilder) {
        // Each pattern element raises depth, so recursive patterns hit the same limit as other
        // constructs; past it one token is eaten. Otherwise pattern-specific forms are tried
        // before general primary expressions, and a token neither recognises is eaten so callers
        // that loop until a terminator keep moving.
        depth++
        val isDepthExceeded = isDepthExceeded()
        if (isDepthExceeded) {
            builder.eatToken()
        } else {
            if (!tryScanPrimaryExpression(builder, this) && !parsePrimaryExpression(builder))
                builder.eatToken()
        }
        depth--
    }

    /**
     * Reads a list pattern `[a, .., b]` into BRACKET_LIST by scanning pattern elements until `]`.
     * A `}` also ends the loop without being consumed, so an unclosed bracket inside a block
     * leaves the block's closing brace to its owner. The also block restores depth on both the
     * flat and the structured path.
     */
    private fun scanBracketList(builder: PsiBuilder): Boolean {
        depth++
        val isDepthExceeded = isDepthExceeded()
        return if (isDepthExceeded) {
            builder.eatToRBracket()
        } else {
            createVoidTree(builder, BRACKET_LIST) {
                builder.tryEatToken(LBRACKET)
                while (builder.tokenType != RBRACKET && builder.tokenType != RBRACE && builder.tokenType != null)
                    scanPatternToken(builder)
                if (!builder.tryEatToken(RBRACKET)) {
                    builder.addBreakNodeIfEof()
                }
            }
        }.also { depth-- }
    }

    /**
     * Reads a property pattern `{ Name: value, Other.Sub: x }`. scanIdentifierChain handles a
     * member path and the value after it; commas and semicolons between entries are eaten, and any
     * other token is scanned as a pattern element. The BLOCK_LIST node is created only if the
     * braces consumed tokens.
     */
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
                while (builder.tokenType !== CSharpTokenType.RBRACE && builder.tokenType != null) {
                    scanIdentifierChain(builder, this)
                    if (builder.tryEatAnyToken(CSharpTokenType.COMMA, CSharpTokenType.SEMICOLON) ||
                        builder.tokenType === CSharpTokenType.RBRACE
                    ) {
                        continue
                    }
                    scanPatternToken(builder)
                }
                if (!builder.tryEatToken(CSharpTokenType.RBRACE)) addBreakNodeIfEof(builder)
                if (startRawIndex == builder.rawTokenIndex()) {
                    mark.drop()
                } else {
                    done(mark, nodeType)
                }
                depth--
            }
        }
    }

    /**
     * Speculatively reads a declaration inside one marker: attributes, modifiers, then the first
     * matching branch below picks the node type. A null result means the tokens are not a
     * declaration here; the rollback then undoes attributes and modifiers too, and attributes are
     * reparsed alone so that a section like `[Attr]` before a statement still becomes a node. True
     * is returned only when something was consumed.
     */
    private fun parseMemberDeclaration(builder: PsiBuilder, scope: DeclartationScope): Boolean {
        val mark = builder.mark()
        val startRawIndex = builder.rawTokenIndex()
        val hasAttributes = parseAttributes(builder)
        // The third argument lets readonly count as a modifier before any member inside a
        // class-like body.
        val modifiersKind = scanModifiers(builder, false, scope === DeclartationScope.Type)
        val forType = scope === DeclartationScope.Type
        val forMethod = scope === DeclartationScope.Body || scope === DeclartationScope.Statement
        // Any modifier, contextual or not, lets the branches below treat the tokens as a member
        // declaration.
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
            result = CsNode.OPERATOR_DECLARATION as CsStatementNode
        } else if (!forType && !haveModifiers && isAwaitContextualKeyword(builder)) {
            result = null
        } else if (!forType && !haveModifiers && isQueryExpressionStart(builder, true, true)) {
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

        // Rolling back restores the token position as if nothing happened; attributes are then
        // read on their own, and their result becomes the method's result.
        if (result == null) {
            mark.rollbackTo()
            return parseAttributes(builder)
        }

        // A branch may choose a type yet consume nothing; no empty node is created and attributes
        // are retried.
        if (startRawIndex == builder.rawTokenIndex()) {
            mark.drop()
            return parseAttributes(builder)
        }

        done(mark, result)
        return true
    }

    /**
     * Dispatches on the current token to the parser of one primary expression. False means no
     * branch applies or the chosen lambda or identifier parser declined, and the caller must then
     * consume the token itself; true means a branch ran.
     */
    private fun parsePrimaryExpression(builder: PsiBuilder): Boolean {
        val tokenType = builder.tokenType
        // sizeof, typeof and default are a keyword plus parenthesized content, read by
        // parseParenthesizedArguments.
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
            // A `[` is a return-target attribute section only when `return` follows; any other
            // bracket becomes BRACKET_LIST.
            if (!tryParseReturnAttributes(builder)) {
                parseBracketsList(builder)
            }
        } else if (tokenType === CSharpTokenType.IDENTIFIER) {
            // A contextual await is remapped and consumed first; what follows is a using body, a
            // lambda or identifier expression, or a bare identifier, and the branch returns true
            // whichever of these matched.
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
            } else if (isQueryExpressionStart(builder, false, false)) {
                parseLinqQueryClauses(builder)
            } else {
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

    /**
     * Wraps scanStatement in a marker with three outcomes: a null node type means the statement,
     * if any, built its own node, so only progress is reported; a type with no tokens consumed is
     * dropped and reports false; otherwise the tokens become a node of that type. For `if (a)
     * b();` scanKeywordStatement builds the IF_ELSE_ELEMENT, scanStatement returns null, and the
     * result is true without a second wrapper.
     */
    private fun parseStatementChecked(builder: PsiBuilder, stopAtComma: Boolean, scope: DeclartationScope): Boolean {
        val mark = builder.mark()
        val rawIndex = builder.rawTokenIndex()
        val nodeType = scanStatement(builder, stopAtComma, scope = scope)
        val result: Boolean
        if (nodeType == null) {
            mark.drop()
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

    /**
     * The defaults read a whole statement in Body scope that stops at a top-level comma and
     * consumes its semicolon. Past the depth limit the rest of the statement is skipped and null
     * is returned, so no wrapper node is built around the skipped tokens.
     */
    private fun scanStatement(
        builder: PsiBuilder,
        stopAtComma: Boolean = true,
        eatSemicolon: Boolean = true,
        scope: DeclartationScope = DeclartationScope.Body
    ): CsStatementNode? {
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

    /**
     * Reads a namespace in either form. The header marker becomes NAMESPACE_FILE_SCOPE_HEADER only
     * when a semicolon ends the name, as in `namespace A.B;`, and is dropped for the braced form.
     * A file-scoped namespace then owns the rest of the input up to end or a stray `}`, while a
     * braced one owns a BLOCK_LIST whose contents parseDeclarations reads until the matching `}`.
     */
    private fun parseNamespace(builder: PsiBuilder): Boolean {
        // initial precondition: builder.getTokenType() == CSharpTokenType.NAMESPACE_KEYWORD
        val mark = builder.mark()
        val startRawIndex = builder.rawTokenIndex()
        val header = builder.mark()
        val headerStartRawIndex = builder.rawTokenIndex()
        builder.tryEatToken(CSharpTokenType.NAMESPACE_KEYWORD)
        parseDeclarationId3(builder)
        // Tokens between the name and the first `;`, `{` or `}` are skipped so junk after the name
        // does not stop the namespace.
        eatUntilAny(builder, CSharpTokenType.SEMICOLON, CSharpTokenType.LBRACE, CSharpTokenType.RBRACE)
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
            // A `}` here has no opening brace in this namespace, so it ends the namespace and is
            // left to the caller.
            while (builder.tokenType != null && builder.tokenType !== CSharpTokenType.RBRACE) {
                scanNext(builder, DeclartationScope.File)
            }
            nodeType = CsNode.NAMESPACE_FILE_SCOPE_DECLARATION
        } else {
            if (builder.tokenType === CSharpTokenType.LBRACE) {
                val blockNodeType = CsNode.BLOCK_LIST
                depth++
                if (isDepthExceeded()) {
                    tryEatBracesList(builder)
                    depth--
                } else {
                    val blockStartRawIndex = builder.rawTokenIndex()
                    val blockMark = builder.mark()
                    builder.tryEatToken(CSharpTokenType.LBRACE)
                    parseDeclarations(builder, false)
                    // Without a closing brace, a break node is added only at end of input.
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

    /**
     * Reads declarations until end of input, or until `}` inside a braced namespace; in file scope
     * a `}` reaches scanNext, which consumes it. Nested namespaces recurse, `using (` goes to
     * Statement scope because it opens a using statement, runs of using directives become one
     * list, global attribute sections are read on their own, and everything else goes to scanNext
     * in File scope.
     */
    private fun parseDeclarations(builder: PsiBuilder, isFileScope: Boolean) {
        while (builder.tokenType != null) {
            if (builder.tokenType === CSharpTokenType.NAMESPACE_KEYWORD) {
                parseNamespace(builder)
                continue
            } else if (builder.tokenType === CSharpTokenType.RBRACE && !isFileScope) {
                break
            }
            val usingStart = builder.tokenType === CSharpTokenType.USING_KEYWORD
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

    /**
     * Groups consecutive extern alias and using directives into one USING_LIST_ROLE node. The loop
     * stops when both helpers decline; both roll back when they decline, so no partial directive
     * is consumed. An identifier is accepted as a start because `global using` begins with one.
     */
    private fun parseUsingDirectives(builder: PsiBuilder): Boolean {
        if (builder.tokenType !== CSharpTokenType.EXTERN_KEYWORD
            && builder.tokenType !== CSharpTokenType.USING_KEYWORD
            && builder.tokenType !== CSharpTokenType.IDENTIFIER
        ) return false
        val nodeType = CsNode.USING_LIST_ROLE
        val startRawIndex = builder.rawTokenIndex()
        val mark = builder.mark()
        while (parseExternAlias(builder) || parseUsingDirective2(builder)) { }
        return if (startRawIndex == builder.rawTokenIndex()) {
            mark.drop()
            false
        } else {
            done(mark, nodeType)
            true
        }
    }

    /**
     * Handles the start of an `out` or `ref` argument; each step returns early when its expected
     * token is absent, leaving the remainder to the caller's statement loop.
     */
    private fun parseOutOrRefArgument(builder: PsiBuilder) {
        if (!builder.tryEatAllTokens(CSharpTokenType.OUT_KEYWORD, CSharpTokenType.REF_KEYWORD)) return
        if (peekToken(builder, 1) !== CSharpTokenType.IDENTIFIER) return
        if (!builder.tryEatRemapToken(CSharpTokenType.VAR_KEYWORD)) return
        builder.eatToken()
    }

    /**
     * `as Type`: the keyword followed by a type usage.
     */
    private fun parseAsTypeSuffix(builder: PsiBuilder) {
        tryEatToken(builder, CSharpTokenType.AS_KEYWORD)
        parseTypeUsage(builder)
    }

    /**
     * Decides whether up to two prefix words, `static` and a contextual `async` in either order,
     * start a lambda. prefixLen counts them so the peeks look past them: for `static async (x) =>
     * x`, prefixLen is 2 and peekToken at 2 sees `(`, which getParenthesisKind classifies. A name
     * before `=>` and `delegate (` also start lambdas; without async nothing else qualifies.
     */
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
        // prefixLen is 0, 1 or 2 depending on which prefix words are present.
        val prefixLen = 0 + (if (maybeStatic) 1 else 0) + (if (maybeAsync) 1 else 0)
        val token = peekToken(builder, prefixLen)
        if (token == CSharpTokenType.LPARENTH && getParenthesisKind(builder, prefixLen) == AfterRParenthResult.Lambda) {
            return parseLambda(builder, maybeAsync)
        } else if (token == CSharpTokenType.IDENTIFIER && peekToken(builder, prefixLen + 1) == CSharpTokenType.LAMBDA_ARROW) {
            return parseLambda(builder, maybeAsync)
        } else if (token == CSharpTokenType.DELEGATE_KEYWORD && peekToken(builder, prefixLen + 1) == CSharpTokenType.LPARENTH) {
            return parseLambda(builder, maybeAsync)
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
        // The marker is rolled back whatever the outcome; this pass only decides, and parseLambda
        // then reads the same tokens again with hasReturnType set so the explicit return type
        // becomes a node.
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

        marker.rollbackTo()
        if (!success) return false

        parseLambda(builder, true, true)
        return true
    }

    /**
     * Identifier-started expressions: `x => ...` is a one-parameter lambda, an async word may
     * start a lambda or be a method name, and anything else is tried as a call or generic suffix.
     * A plain identifier followed by an operator yields false, so the caller consumes it as a
     * plain token.
     */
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

    /**
     * Reads what follows an identifier. With `(` it is a call, unless `=>` follows the argument
     * list, as in `Foo (x) => x` where Foo is a return type: the call is then rolled back and
     * reread as a lambda. With `<` the generic list must be followed by `(`, a call, or `.`, a
     * qualified type; otherwise the attempt is rolled back, which keeps a comparison like `a < b;`
     * intact.
     */
    private fun tryParseIdentifierSuffix(builder: PsiBuilder, isAsync: Boolean): Boolean {
        if (builder.tokenType != CSharpTokenType.IDENTIFIER) return false
        val token = peekToken(builder)

        if (token == CSharpTokenType.LPARENTH) {
            val marker = builder.mark()
            val statePosition = builder.rawTokenIndex()
            eatToken(builder)
            tryParseArgumentList(builder)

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

            if (elementType == null)
                parseLambda(builder, isAsync, hasReturnType = true)

            return true
        } else if (token == CSharpTokenType.LT) {
            val marker = builder.mark()
            val statePosition = builder.rawTokenIndex()
            eatToken(builder)

            parseGenericArgumentList(builder)

            val elementType: IElementType? = if (tryParseParenthesisList(builder)) {
                CsNode.METH_CALL_ROLE
            } else if (builder.tokenType == CSharpTokenType.DOT) {
                CsNode.TYPE_USAGE_ROLE
            } else null

            if (elementType == null) {
                marker.rollbackTo()
                return false
            } else {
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

    /**
     * `name:` in an argument list: only the name is wrapped as NAMED_ARG_ID_ROLE, and the colon is
     * then eaten outside that node.
     */
    private fun tryParseNamedArgument(builder: PsiBuilder): Boolean {
        if (builder.tokenType == CSharpTokenType.IDENTIFIER && nextIs(builder, CSharpTokenType.COLON)) {
            val elementType = CsNode.NAMED_ARG_ID_ROLE
            val statePosition = builder.rawTokenIndex()
            val mark = builder.mark()

            eatToken(builder)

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

    /**
     * An argument list is a PARENT_LIST whose items scanParenthesizedArguments reads.
     */
    private fun tryParseArgumentList(builder: PsiBuilder): Boolean {
        return tryParseParenthesesList(builder) {
            scanParenthesizedArguments(builder, this) }
    }

    /**
     * Shared by keyword constructs with an optional parenthesized header and a body statement,
     * such as while, for, foreach, lock, checked and the switch statement. For `while (x) y();`
     * the node spans the keyword, the PARENT_LIST of the condition and the body statement. A
     * switch body becomes a block whose case arms are reached through scanKeywordStatement.
     */
    private fun parsePrefixOperator(builder: PsiBuilder, elementType: CsKopsNode): Boolean {
        val statePosition = builder.rawTokenIndex()
        val mark = builder.mark()

        eatToken(builder)
        tryParseParenthesisList(builder)
        scanStatement(builder, scope = DeclartationScope.Statement)

        if (statePosition == builder.rawTokenIndex()) {
            mark.drop()
            return false
        } else {
            done(mark, elementType)
            return true
        }
    }

    /**
     * A try statement: the body, then any number of catch or finally clauses, each with an
     * optional `(Type e)` declaration, an optional filter introduced by `when` (an `if` token is
     * accepted in the same place) and its body; all clauses share one TRY_CATCH_ELEMENT.
     */
    private fun parseTryStatement(builder: PsiBuilder): Boolean {
        val elementType = CsNode.TRY_CATCH_ELEMENT
        val statePosition = builder.rawTokenIndex()
        val mark = builder.mark()

        tryEatToken(builder, CSharpTokenType.TRY_KEYWORD)
        scanStatement(builder, scope = DeclartationScope.Statement)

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

    /**
     * One IF_ELSE_ELEMENT spans a whole if/else-if/else chain. For `if (a) x; else if (b) y; else
     * z;` the loop runs three times: the first reads if, (a) and x and eats else; the second reads
     * if, (b) and y and eats else; the third finds neither if nor a parenthesis, reads z, and
     * stops because no else follows.
     */
    private fun parseIfElseStatement(builder: PsiBuilder): Boolean {
        val elementType = CsNode.IF_ELSE_ELEMENT
        val statePosition = builder.rawTokenIndex()
        val mark = builder.mark()

        do {
            tryEatToken(builder, CSharpTokenType.IF_KEYWORD)
            tryParseParenthesisList(builder)
            // No body is scanned when `else` comes directly after the condition, so an empty if
            // body does not swallow the else.
            if (builder.tokenType != CSharpTokenType.ELSE_KEYWORD)
                scanStatement(builder, scope = DeclartationScope.Statement)
        }
        while (tryEatToken(builder, CSharpTokenType.ELSE_KEYWORD))

        if (statePosition == builder.rawTokenIndex()) {
            mark.drop()
            return false
        } else {
            done(mark, elementType)
            return true
        }
    }

    /**
     * do, the body, then `while (...)` and its semicolon when while is present.
     */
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

    /**
     * Using statements and declarations inside code; the node type comes from parseUsingBody, and
     * the marker is dropped when nothing was consumed.
     */
    private fun parseUsingDirective(builder: PsiBuilder): Boolean {
        val mark = builder.mark()
        val statePosition = builder.rawTokenIndex()

        val elementType = parseUsingBody(builder)

        if (elementType == null) {
            mark.drop()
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

    /**
     * await is accepted both before and after `using`. With `(` or `{` next, the rest is a using
     * statement with its resource and body; otherwise it is a using declaration such as `using var
     * f = Open();`, read with an optional scoped modifier as a variable declaration or, failing
     * that, as a statement that does not stop at commas.
     */
    private fun parseUsingBody(builder: PsiBuilder): IElementType? {
        tryEatRemapToken(builder, CSharpTokenType.AWAIT_KEYWORD)
        tryEatToken(builder, CSharpTokenType.USING_KEYWORD)
        tryEatRemapToken(builder, CSharpTokenType.AWAIT_KEYWORD)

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

    /**
     * Reads one case or default arm: the keyword, its label and, after the colon, the statements
     * up to the next arm. A one-token label like `case 1:` is taken directly; otherwise a
     * declaration pattern such as `case Circle c:` is tried by reading a type followed by a name
     * that is not `when`, and on failure the label is rescanned from the start by
     * scanSwitchLabels.
     */
    private fun parseCaseArm(builder: PsiBuilder): Boolean {
        val elementType = CsNode.CASE_ARM
        val statePosition = builder.rawTokenIndex()
        val mark = builder.mark()

        eatToken(builder)
        if (builder.tokenType != CSharpTokenType.RBRACE) {
            if (builder.tokenType != CSharpTokenType.COLON) {
                val cleanOut = nextIs(builder, CSharpTokenType.COLON)
                if (cleanOut) eatToken(builder) else {
                    var found = false
                    var adds = false
                    val guard = builder.mark()
                    val statePosition2 = builder.rawTokenIndex()
                    if (parseTypeUsage(builder)) {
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
                    if (!adds) {
                        scanSwitchLabels(builder, this)
                    }
                }
            }

            // Statements after the colon are collected until the next arm starts or input ends.
            // count decides whether a list node is made: it starts at -1 when the body opens with
            // `{`, so `case 1: { f(); }` ends with count 0 and gets no CASE_STATEMENTS_LIST, while
            // `case 1: f(); break;` reaches 2 and gets one.
            if (tryEatToken(builder, CSharpTokenType.COLON) && !isSwitchBranchStarts(builder)) {
                val statementsMark = builder.mark()
                val statePosition3 = builder.rawTokenIndex()

                var count = 0
                if (builder.tokenType == CSharpTokenType.LBRACE) {
                    --count
                }
                while (tryScanNext(builder, scope = DeclartationScope.Statement)) {
                    count++
                    if (isSwitchBranchStarts(builder)) {
                        break
                    }
                }

                // Reaching end of input adds a break node and counts as content, so an unfinished
                // arm still gets its statement list.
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


    /**
     * Decides whether a contextual `scoped` is a modifier. Before ref, out or in it is. Otherwise
     * the keyword is eaten on trial: it is a modifier if a type follows, or, when none parses, if
     * the next token is not `,` or `>` in function pointer lists, or not an identifier elsewhere.
     * The trial is rolled back, so at most the keyword itself is consumed here.
     */
    private fun tryParseScopedModifier(builder: PsiBuilder, isFunctionPointerParameter: Boolean): Boolean {
        if (!currentIsContextual(builder, CSharpTokenType.SCOPED_KEYWORD))
            return false
        val next = peekToken(builder, 1)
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
        val done = parseTypeReference(builder) || if (isFunctionPointerParameter) {
            builder.tokenType != CSharpTokenType.COMMA && builder.tokenType != CSharpTokenType.GT
        } else {
            builder.tokenType != CSharpTokenType.IDENTIFIER
        }
        mark.rollbackTo()
        return done && tryEatRemapToken(builder, CSharpTokenType.SCOPED_KEYWORD)
    }

    /**
     * A `#` directive runs to the end of the line; a region start gets
     * REGION_START_PREPROCESSOR_DIRECTIVE and other directives GENERAL_PREPROCESSOR_DIRECTIVE.
     */
    private fun parsePreprocessorDirective(builder: PsiBuilder): Boolean {
        var type: IElementType?
        val marker = builder.mark()

        val startIndex = builder.rawTokenIndex()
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

        if (startIndex == builder.rawTokenIndex()) {
            marker.drop()
            return false
        }

        done(marker, type)
        return true
    }

    /**
     * Chooses by what getParenthesisKind reports: a lambda parameter list, a deconstruction like
     * `(a, b) = t`, an explicit cast `(Type)x` whose inside is a type and anything up to `)`, or
     * otherwise generic parenthesized terms. True is returned for any `(`.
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
     * Reads a lambda or anonymous method into LAMBDA_EXPRESSION: optional static and async
     * prefixes, an optional explicit return type, then parameters as a parenthesized list, after
     * `delegate`, or as a single name or discard wrapped as LAMBDA_PARAMETER_ROLE. The body is
     * read without eating a semicolon, so in `var f = x => x;` the semicolon stays for the
     * enclosing declaration.
     */
    private fun parseLambda(builder: PsiBuilder, async: Boolean, hasReturnType: Boolean = false): Boolean {
        val type: IElementType? = CsNode.LAMBDA_EXPRESSION
        val startIndex = builder.rawTokenIndex()
        val marker = builder.mark()

        tryEatToken(builder, CSharpTokenType.STATIC_KEYWORD)
        // static is tried both before and after async, covering `static async` and `async static`.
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

        // The arrow is optional here, which lets `delegate (int a) { }` go straight from its
        // parameters to the body.
        tryEatToken(builder, CSharpTokenType.LAMBDA_ARROW)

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
     * Accepts only the exact shape `extern alias Name;`, checked by peeking before anything is
     * remapped. Any other `extern`, such as on an extern method, is rolled back and left to the
     * declaration parser.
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
     * Reads one using directive: optional global, using, optional static, a dotted name, an
     * optional `= Type` alias target and a required semicolon; anything else rolls back. In `using
     * var x = f();` the name `var` is followed by x rather than `=` or `;`, so no semicolon is
     * found and the tokens are left for statement parsing.
     */
    private fun parseUsingDirective2(builder: PsiBuilder): Boolean {
        val tokenType = builder.tokenType
        if (tokenType != CSharpTokenType.USING_KEYWORD) {
            // Without using first, only `global using` qualifies.
            if (peekToken(builder) != CSharpTokenType.USING_KEYWORD || !currentIsContextual(builder, CSharpTokenType.GLOBAL_KEYWORD)) return false
        }

        val marker = builder.mark()
        val kindStart = builder.rawTokenIndex()

        tryEatRemapToken(builder, CSharpTokenType.GLOBAL_KEYWORD)
        tryEatToken(builder, CSharpTokenType.USING_KEYWORD)
        tryEatToken(builder, CSharpTokenType.STATIC_KEYWORD)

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

    /**
     * Picks the declaration parser from the keyword; record is contextual, so it is recognised by
     * text, and it shares the class path.
     */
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

        if (currentIsContextual(builder, CSharpTokenType.RECORD_KEYWORD)) {
            return parseClassLikeDeclaration(builder)
        }

        return null
    }

    private fun parseClassLikeDeclaration(builder: PsiBuilder): CsTypeDeclarationNode? {
        // The keyword helper returns the node type, or null, which ends the attempt before
        // anything else is read.
        val type: CsTypeDeclarationNode? = tryScanClassInterfaceStructOrRecordDeclarationKeywords(builder) ?: return null

        // The name and its type parameters become DECLARATION_ID_ROLE, rolled back when no
        // identifier is present.
        run {
            val roleType = CsNode.DECLARATION_ID_ROLE
            val kindStart = builder.rawTokenIndex()
            val marker = builder.mark()

            val success: Boolean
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

        // Primary parameters are INPLACE_RECORD_FIELD_DECLARATION items when the type is
        // CLASSRECORD_DECLARATION or STRUCTRECORD_DECLARATION and PARAMETER_DECLARATION items
        // otherwise; the base list, constraint clauses, a body in Type scope and an optional
        // semicolon follow.
        tryParseParenthesizedParameterList(builder, if (type == CsNode.CLASSRECORD_DECLARATION || type == CsNode.STRUCTRECORD_DECLARATION) CsNode.INPLACE_RECORD_FIELD_DECLARATION else CsNode.PARAMETER_DECLARATION)
        scanBaseTypeList(builder, this)
        parseConstraintClauses(builder)
        tryParseBlock(builder, DeclartationScope.Type)
        tryEatToken(builder, CSharpTokenType.SEMICOLON)

        return type
    }

    /**
     * Reads an enum: name, tolerated type parameters, an optional `: underlying` type, a
     * BLOCK_LIST of members and an optional semicolon. The node type is ENUM_DECLARATION whatever
     * was found after the keyword.
     */
    private fun parseEnumDeclaration(builder: PsiBuilder): CsEnumDeclarationNode {
        tryEatToken(builder, CSharpTokenType.ENUM_KEYWORD)

        parseDeclarationId2(builder)
        parseGenericArgumentList(builder)

        if (tryEatToken(builder, CSharpTokenType.COLON)) {
            parseTypeUsage(builder)
        }

        if (builder.tokenType == CSharpTokenType.LBRACE) {
            ++depth

            // Past the depth limit the body braces are skipped without member nodes.
            if (isDepthExceeded()) {
                tryEatBracesList(builder)
                --depth
            } else {
                val type = CsNode.BLOCK_LIST
                val pos = builder.rawTokenIndex()
                val marker = builder.mark()

                tryEatToken(builder, CSharpTokenType.LBRACE)
                parseEnumMembers(builder)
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
     * Reads enum members with recovery. Once a member, comma or semicolon is found, members are
     * read one after another with separators between them, stray tokens are skipped by
     * skipToEnumMember up to the next comma or member, and the method returns at `}` or when
     * skipping aborts. When the body starts with junk, the outer loop skips to an identifier or
     * member and tries again.
     */
    private fun parseEnumMembers(builder: PsiBuilder) {
        if (builder.tokenType == CSharpTokenType.RBRACE) {
            return
        }

        do {
            if (isPossibleEnumMemberDeclaration(builder) || builder.tokenType == CSharpTokenType.COMMA || builder.tokenType == CSharpTokenType.SEMICOLON) {
                parseEnumMember(builder)

                while (builder.tokenType != CSharpTokenType.RBRACE) {
                    var tokenType = builder.tokenType
                    if (tokenType != CSharpTokenType.COMMA && tokenType != CSharpTokenType.SEMICOLON && !isPossibleEnumMemberDeclaration(builder)) {
                        // At end of input skipToEnumMember returns Abort, which is what ends this
                        // loop when `}` is absent.
                        val enumMemberSkipAction = skipToEnumMember(builder, CSharpTokenType.COMMA)
                        if (enumMemberSkipAction == PostSkipAction.Abort) {
                            return
                        }

                        continue
                    }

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
     * Returns Continue at once when already at expected; otherwise eats tokens until a comma,
     * semicolon or possible member start (Continue) or until `}` or end of input (Abort). `}` is
     * not consumed, so the enum body can close normally.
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
        // Attributes are read before the member marker opens, so they sit beside the
        // ENUM_MEMBER_DECLARATION rather than inside it.
        parseAttributes(builder)

        var type = CsNode.ENUM_MEMBER_DECLARATION
        val kindStart = builder.rawTokenIndex()
        val marker = builder.mark()

        parseDeclarationId2(builder)

        // The value after `=` is read as a statement, and tokens left before the member terminator
        // are eaten into the member node.
        if (tryEatToken(builder, CSharpTokenType.EQ)) {
            scanStatement(builder, scope = DeclartationScope.Statement)
        }

        while (!isEnumMemberTerminator(builder.tokenType)) {
            eatToken(builder)
        }

        if (kindStart == builder.rawTokenIndex())
            marker.drop()
        else
            done(marker, type)
    }

    /**
     * A delegate declaration: return type, name, parameter list, then the remainder read as one
     * statement in Body scope.
     */
    private fun parseDelegateDeclaration(builder: PsiBuilder): CsDelegateDeclarationNode {
        tryEatToken(builder, CSharpTokenType.DELEGATE_KEYWORD)

        parseTypeOrVoid(builder)
        parseDeclarationId2(builder)

        tryParseParenthesizedParameterList(builder)
        scanStatement(builder, scope = DeclartationScope.Body)

        return CsNode.DELEGATE_DECLARATION
    }

    /**
     * Called once the type and name are read. A parenthesized parameter list is required; without
     * modifiers it must be followed by `where`, `{`, `=>`, `;` or end of input, otherwise the
     * attempt fails. Constraint clauses follow, then either a single closing token, such as the
     * `;` of a body-less declaration, or the body read as a statement. The rollback undoes only
     * the parameter list; the caller's marker covers the type and name.
     */
    private fun parseMethodDeclaration(builder: PsiBuilder, haveModifiers: Boolean): CsMethodDeclarationNode? {
        val mark = builder.mark()
        val startPos = builder.rawTokenIndex()
        val parsed = when {
            !tryParseParenthesizedParameterList(builder) -> false
            // without modifiers the parameter list must be followed by a constraint clause, a body or the end
            !haveModifiers && !isCurrentTokenWhereOfConstraintClause(builder)
                    && builder.tokenType != LBRACE
                    && builder.tokenType != LAMBDA_ARROW
                    && builder.tokenType != SEMICOLON
                    && builder.tokenType != null -> false
            else -> {
                parseConstraintClauses(builder)
                when (builder.tokenType) {
                    RBRACE, RPARENTH, RBRACKET, SEMICOLON -> eatToken(builder)
                    else -> scanStatement(builder, scope = DeclartationScope.Body)
                }
                true
            }
        }
        val success = if (!parsed) {
            mark.rollbackTo()
            false
        } else {
            mark.drop()
            startPos != builder.rawTokenIndex()
        }
        return if (success) CsNode.METHOD_DECLARATION else null
    }

    /**
     * Looks for the type and name of a local. var goes through the deconstruction helper;
     * otherwise a type must be followed by a shape that isFieldDeclaration accepts, and then the
     * name is read. When the shape does not match, the marker rolls back and nothing is consumed.
     */
    private fun tryScanLocalVariableTypeAndName(builder: PsiBuilder): Boolean {
        if (currentIsContextual(builder, CSharpTokenType.VAR_KEYWORD))
            return tryScanDeconstructionDeclaration(builder, this)

        val mark = builder.mark()
        val startPos = builder.rawTokenIndex()
        if (parseTypeUsage(builder) && isFieldDeclaration(builder, false)) {
            parseDeclarationId2(builder)
            mark.drop()
            return startPos != builder.rawTokenIndex()
        }
        mark.rollbackTo()
        return false
    }

    private fun tryParseVariableDeclarationStatement(builder: PsiBuilder): Boolean {
        if (!tryScanLocalVariableTypeAndName(builder))
            return false
        // The initializer and further declarators are read as one statement that does not stop at
        // commas, so `int a = 1, b = 2;` stays a single statement.
        scanStatement(builder, false, scope = DeclartationScope.Statement)
        return true
    }

    /**
     * Reads one typed element inside a deconstruction: `var x`, `var (x, y)` with nested
     * definitions, or a type, possibly with parameter modifiers, followed by a name or discard. A
     * failed type parse rolls back.
     */
    private fun tryParseTypedDeclaration(builder: PsiBuilder): Boolean {
        if (currentIsContextual(builder, CSharpTokenType.VAR_KEYWORD)) {
            val nextToken = peekToken(builder)
            // var x
            if (nextToken == IDENTIFIER) {
                tryEatRemapToken(builder, CSharpTokenType.VAR_KEYWORD)
                parseDeclarationIdOrDiscard(builder)
                return true
            }
            // var (x, y)
            if (nextToken == LPARENTH) {
                tryEatRemapToken(builder, CSharpTokenType.VAR_KEYWORD)
                parseDeconstructionDefinitions(builder, true)
                return true
            }
        }

        val mark = builder.mark()
        val startPos = builder.rawTokenIndex()
        if (!tryScanTypeWithModifier(builder)) {
            mark.rollbackTo()
            return false
        }
        parseDeclarationIdOrDiscard(builder)
        mark.drop()
        return startPos != builder.rawTokenIndex()
    }

    private fun parseDeconstructionDefinitions(builder: PsiBuilder, hasVar: Boolean): Boolean {
        // hasVar decides whether bare names in the list become DECLARATION_ID_ROLE nodes or stay
        // unwrapped.
        return tryParseParenthesesList(builder, CsNode.DECONSTRUCTION_DEFINITION_LIST) { scanPatternList(builder, hasVar, this) }
    }

    /**
     * Reads comma-separated declarators after a field's type, giving a declarator its own
     * FIELD_DECLARATION node only when there are several. For `int a = 1, b;` the first pass reads
     * a = 1, sees a comma and keeps its node; the second reads b and keeps it because i is 2; no
     * comma follows, so the result is MULTIPLE_FIELDS_DECLARATION. For `int a;` the lone
     * declarator node is dropped and the result is FIELD_DECLARATION.
     */
    private fun parseFieldDeclarations(builder: PsiBuilder): CsDeclarationNode {
        var i = 0
        var prevPosition = builder.currentOffset

        while (true) {
            i++
            val nodeType = CsNode.FIELD_DECLARATION as IElementType
            val mark = builder.mark()
            val startPos = builder.rawTokenIndex()
            parseDeclarationId2(builder)
            scanStatement(builder, scope = DeclartationScope.Statement)
            tryEatToken(builder, SEMICOLON)

            val accept = builder.tokenType == COMMA || i > 1
            when {
                !accept -> mark.drop()
                startPos == builder.rawTokenIndex() -> mark.drop()
                else -> mark.done(nodeType)
            }

            // The offset comparison guards against a pass that leaves the position unchanged.
            if (!tryEatToken(builder, COMMA) || prevPosition == builder.currentOffset)
                break
            prevPosition = builder.currentOffset
        }
        return if (i > 1)
            CsNode.MULTIPLE_FIELDS_DECLARATION
        else
            CsNode.FIELD_DECLARATION
    }

    /**
     * Constructor: name, parameter list, then the rest read as one statement in Body scope.
     */
    private fun parseConstructorDeclaration(builder: PsiBuilder): CsCtorDeclarationNode {
        parseDeclarationId2(builder)
        tryParseParenthesizedParameterList(builder)
        scanStatement(builder, scope = DeclartationScope.Body)
        return CsNode.CTOR_DECLARATION
    }

    /**
     * Destructor: the `~`, the name, an empty parameter list and the body.
     */
    private fun parseDestructorDeclaration(builder: PsiBuilder): CsDestructorDeclarationNode {
        tryEatToken(builder, TILDE)
        parseDeclarationId2(builder)
        tryParseParenthesizedParameterList(builder)
        scanStatement(builder, scope = DeclartationScope.Body)
        return CsNode.DESTRUCTOR_DECLARATION
    }

    /**
     * A fixed-size buffer field: the keyword, the element type, then declarators read as for
     * ordinary fields.
     */
    private fun parseFixedFieldDeclaration(builder: PsiBuilder): CsStatementNode {
        tryEatToken(builder, FIXED_KEYWORD)
        parseTypeUsage(builder)
        return parseFieldDeclarations(builder) as CsStatementNode
    }

    /**
     * Event: a type, the name, then either an accessor block or the rest, such as `;` or an
     * initializer, as a statement.
     */
    private fun parseEventDeclaration(builder: PsiBuilder): CsEventDeclarationNode {
        tryEatToken(builder, EVENT_KEYWORD)
        tryScanTypeWithModifier(builder)
        parseDeclarationId2(builder)
        if (!tryParseAccessorList(builder))
            scanStatement(builder, scope = DeclartationScope.Body)

        return CsNode.EVENT_DECLARATION
    }

    /**
     * Reads const declarators like fields, each value a statement stopping at commas. The result
     * depends on count and scope: MULTIPLE_CONST_DECLARATION for several declarators,
     * CONST_DEFINITION_STATEMENT for a single local constant in Body or Statement scope,
     * CONST_DECLARATION for a single member constant.
     */
    private fun parseConstDeclarations(builder: PsiBuilder, scope: DeclartationScope): CsStatementNode {
        tryEatToken(builder, CONST_KEYWORD)
        parseTypeUsage(builder)

        var i = 0
        var prevPosition = builder.currentOffset

        while (true) {
            i++
            val nodeType = CsNode.CONST_DECLARATION as IElementType
            val mark = builder.mark()
            val startPos = builder.rawTokenIndex()

            parseDeclarationId2(builder)
            scanStatement(builder, true, scope = DeclartationScope.Statement)

            val accept = builder.tokenType == COMMA || i > 1
            when {
                !accept -> mark.drop()
                startPos == builder.rawTokenIndex() -> mark.drop()
                else -> mark.done(nodeType)
            }

            if (!tryEatToken(builder, COMMA) || prevPosition == builder.currentOffset)
                break
            prevPosition = builder.currentOffset
        }
        return when {
            i > 1 -> CsNode.MULTIPLE_CONST_DECLARATION
            scope == DeclartationScope.Body
                    || scope == DeclartationScope.Statement -> CsNode.CONST_DEFINITION_STATEMENT
            else -> CsNode.CONST_DECLARATION
        }
    }

    /**
     * Decides from the token the caller just consumed: after `this` a `[` starts an indexer, after
     * a name a `{` or `=>` starts a property. null tells parseMemberDeclaration to try a method
     * instead.
     */
    private fun parseIndexerOrPropertyDeclaration(builder: PsiBuilder): CsMemberDeclarationNode? {
        val prevTokenType = previousToken(builder)

        if (prevTokenType == THIS_KEYWORD) {
            return when (builder.tokenType) {
                LBRACKET -> parseIndexerDeclaration(builder)
                else -> null
            }
        }

        if (prevTokenType == IDENTIFIER) {
            return when (builder.tokenType) {
                LBRACE, LAMBDA_ARROW -> parsePropertyDeclaration(builder)
                else -> null
            }
        }

        return null
    }

    private fun parseIndexerDeclaration(builder: PsiBuilder): CsIndexerDeclarationNode {
        // the this keyword has already been eaten by the caller.
        parseQualifiedName(builder)
        // Bracketed parameters, then an expression body followed by a further `;`, or else an
        // accessor block; tryParseAccessorList does nothing unless a `{` is current.
        tryParseBracketedParameterList(builder)
        if (!tryParseExpressionBody(builder) || !tryEatToken(builder, SEMICOLON))
            tryParseAccessorList(builder)
        return CsNode.INDEXER_DECLARATION
    }

    /**
     * A property with accessors may carry an initializer `= value;`; without accessors an
     * expression body is tried.
     */
    private fun parsePropertyDeclaration(builder: PsiBuilder): CsPropertyDeclarationNode {
        when {
            tryParseAccessorList(builder) -> {
                if (builder.tokenType == EQ)
                    scanStatement(builder, scope = DeclartationScope.Body)
            }
            else -> {
                tryParseExpressionBody(builder)
            }
        }
        return CsNode.PROPERTY_DECLARATION
    }

    /**
     * Reads an operator: the keyword, optional checked or unchecked, then either a type or a
     * single operator token. Up to three `>` tokens are taken together, so a `>>` or `>>>` written
     * as separate tokens is read as one operator, and a `?` may take a following `=`.
     */
    private fun parseOperatorDeclaration(builder: PsiBuilder): CsOperatorDeclarationNode {
        tryEatAnyToken(builder, OPERATOR_KEYWORD, IMPLICIT_KEYWORD, EXPLICIT_KEYWORD)

        tryEatToken(builder, CHECKED_KEYWORD)
        tryEatToken(builder, UNCHECKED_KEYWORD)

        if (!parseTypeOrVoid(builder)) {
            val operatorToken = eatToken(builder)
            if (operatorToken == GT) {
                if (tryEatToken(builder, GT)) {
                    tryEatToken(builder, GT)
                }
            } else if (operatorToken == QUEST){
                tryEatToken(builder, EQ)
            }
        }
        tryParseParenthesizedParameterList(builder)
        scanStatement(builder, scope = DeclartationScope.Body)
        return CsNode.OPERATOR_DECLARATION
    }

    /**
     * Reads consecutive `[...]` sections, each as ATTRIBUTE_DECLARATION. A target such as
     * `assembly:` or `return:` is eaten with its colon; an identifier target is first remapped to
     * its contextual keyword type by looking up its text. The result is whether the offset moved,
     * so callers learn whether any section was read.
     */
    private fun parseAttributes(builder: PsiBuilder): Boolean {
        val startPosition = builder.currentOffset
        while (builder.tokenType == LBRACKET) {
            val nodeType = CsNode.ATTRIBUTE_DECLARATION
            val startIndex = builder.rawTokenIndex()
            val mark = builder.mark()

            eatToken(builder)
            if (isSomeWord(builder.tokenType) && peekToken(builder) == COLON) {
                if (builder.tokenType == IDENTIFIER)
                    CONTEXTUAL_KEYWORDS_MAP[builder.tokenText]?.let { actualElement -> builder.remapCurrentToken(actualElement) }
                eatToken(builder)
                eatToken(builder)
            }
            parseAttributeArguments(builder)

            if (!tryEatToken(builder, RBRACKET))
                addBreakNodeIfEof(builder)

            if (startIndex == builder.rawTokenIndex())
                mark.drop()
            else
                mark.done(nodeType)
        }
        return builder.currentOffset > startPosition
    }

    /**
     * Only `[return: ...]` counts here; other brackets are left for BRACKET_LIST.
     */
    private fun tryParseReturnAttributes(builder: PsiBuilder): Boolean {
        if (builder.tokenType != LBRACKET) return false

        if (peekToken(builder) != RETURN_KEYWORD) return false

        return parseAttributes(builder)
    }

    /**
     * Reads the attributes of one section: the first name with its arguments, then a comma before
     * each further attribute. Braces are skipped as a block and other tokens advanced one by one.
     * The loop also stops at `}` so an unclosed section cannot consume the enclosing block's end.
     */
    private fun parseAttributeArguments(builder: PsiBuilder) {
        skipAttributeArgument(builder)
        while (builder.tokenType != RBRACKET && builder.tokenType != RBRACE && builder.tokenType != null) {
            if (!tryEatToken(builder, COMMA)) {
                if (builder.tokenType == IDENTIFIER) {
                    skipAttributeArgument(builder)
                } else if (builder.tokenType == LBRACE) {
                    tryEatBracesList(builder)
                } else {
                    builder.advanceLexer()
                }
            } else {
                if (builder.tokenType == RBRACKET) break
                skipAttributeArgument(builder)
            }
        }
    }

    /**
     * An attribute is a dotted name with optional parenthesized arguments.
     */
    private fun skipAttributeArgument(builder: PsiBuilder) {
        parseDeclarationId3(builder)
        tryParseParenthesisList(builder)
    }

    /**
     * Both tokens of `<>` go into one GENERIC_TYPE_ARG_LIST_ROLE.
     */
    private fun tryParseGenericTypeArgRole(builder: PsiBuilder): Boolean {
        val nodeType = CsNode.GENERIC_TYPE_ARG_LIST_ROLE
        val startIndex = builder.rawTokenIndex()
        val mark = builder.mark()
        eatToken(builder)
        eatToken(builder)

        return when (startIndex) {
            builder.rawTokenIndex() -> {
                mark.drop()
                false
            }
            else -> {
                mark.done(nodeType)
                true
            }
        }
    }

    /**
     * Pure lookahead: every path peeks or rolls its marker back, so nothing is consumed.
     */
    private fun isQueryExpressionStart(builder: PsiBuilder, mayBeVariableDeclaration: Boolean, mayBeMemberDeclaration: Boolean): Boolean {
        //from_clause
        //: FROM_KEYWORD type_reference? NEW_IDENTIFIER IN_KEYWORD expression
        //;
        if (!currentIsContextual(builder, CSharpTokenType.FROM_KEYWORD))
            return false

        val nextToken = peekToken(builder)

        // from int i in ...
        if (isPredefinedType(nextToken)) {
            return true
        }

        // ([from] i in ...)
        if (nextToken == IDENTIFIER) {
            val identifierTypeToken = peekToken(builder, 2)
            // variable declaration could be inside foreach statement only
            // where after an identifier should be IN keyword (foreach (var [from] in ...)).
            // in other way, afetr identified a SEMICOLON or COMMA or EQ token should be met.
            // thereupon if we reached this point then recediting on variable declaration.
            if (identifierTypeToken == IN_KEYWORD)
                return true
            else if (mayBeVariableDeclaration) {
                if (identifierTypeToken == SEMICOLON
                        || identifierTypeToken == COMMA
                        || identifierTypeToken == EQ)
                    return false    // the clutch for cases like "var from..." and "var from = ..."
            }

            // no member declaration is possible here, so it is a query
            if (!mayBeMemberDeclaration)
                return true

            // Member might be method [from]() or property [from] { ...
            if (mayBeMemberDeclaration && (identifierTypeToken == LPARENTH
                            || identifierTypeToken == LBRACE)
            ) {
                return false
            }
        }

        // Fallback for the remaining cases: `from` followed by a type and then a name or `in`, as
        // in `from List<int> x in ...`, starts a query.
        val mark = builder.mark()
        eatToken(builder)
        val success = parseTypeReference(builder)
                && (builder.tokenType == IDENTIFIER || builder.tokenType == IN_KEYWORD)
        mark.rollbackTo()

        return success
    }

  /**
   * Reads query clauses until isLinqQueryTerminator accepts the current token. from, join and let
   * get their own shapes; other contextual keywords are only remapped; everything else is read as
   * a primary expression or eaten one token at a time.
   */
  private fun parseLinqQueryClauses(builder: PsiBuilder) {
    while (!isLinqQueryTerminator(builder.tokenType)) {
      val contextualKeyword = builder.tryEatRemapLinqQueryContextualKeyword()
      when (contextualKeyword) {
        CSharpTokenType.FROM_KEYWORD -> {
          scanInClause(builder, this)
          continue
        }
        CSharpTokenType.JOIN_KEYWORD -> {
          scanForEachVariable(builder, this)
          continue
        }
        CSharpTokenType.LET_KEYWORD -> {
          skipIdentifierAndEquals(builder)
          continue
        }
      }

      if (contextualKeyword != null || parsePrimaryExpression(builder) || builder.tokenType == CSharpTokenType.RBRACE)
        continue

      builder.eatToken()
    }
  }

  /**
   * Reads `.Name` links: a call or generic suffix when one follows, otherwise the name token alone
   * as FIELD_USAGE_ROLE; postfix `?` and `!` and an indexer may follow each link. For `.A.B(x)`, A
   * becomes FIELD_USAGE_ROLE and B(x) METH_CALL_ROLE.
   */
  private fun parseCallChain(builder: PsiBuilder) {
    // Each link is a delimiter followed by a member access; anything else becomes a single field usage token
    while (builder.tryEatCallChainDelimeter()) {
      if (!tryParseIdentifierSuffix(builder, false)) {
        val type = CsNode.FIELD_USAGE_ROLE
        val rawTokenIndex = builder.rawTokenIndex()
        with(builder.mark()) {
          builder.eatToken()
          if (rawTokenIndex == builder.rawTokenIndex()) drop()
          else done(type)
        }
      }
      builder.tryEatAllTokens(CSharpTokenType.QUEST, CSharpTokenType.EXCL)
      if (builder.tokenType == CSharpTokenType.LBRACKET) parseBracketsList(builder)
    }
  }

  /**
   * Reads a new or stackalloc expression into NEW_EXPRESSION. After the keyword, `{` is an
   * initializer alone, `[` an implicitly typed array with its initializer, `(` either a
   * target-typed creation or a type starting with a parenthesis, as isImplicitObjectCreation
   * decides, and anything else a type followed by optional arguments and initializer.
   */
  private fun parseNewExpression(builder: PsiBuilder): Boolean {
    val type = CsNode.NEW_EXPRESSION
    val rawTokenIndex = builder.rawTokenIndex()
    with(builder.mark()) {
      if (!builder.tryEatToken(CSharpTokenType.NEW_KEYWORD)) builder.tryEatToken(CSharpTokenType.STACKALLOC_KEYWORD)
      when (builder.tokenType) {
        CSharpTokenType.LBRACE -> parseInitializerBlock(builder)
        CSharpTokenType.LBRACKET -> {
          parseBracketsList(builder)
          parseInitializerBlock(builder)
        }
        CSharpTokenType.LPARENTH -> {
          if (!builder.isImplicitObjectCreation()) parseTypeUsage(builder)
          tryParseArgumentList(builder)
          parseInitializerBlock(builder)
        }
        else -> {
          parseTypeUsage(builder)
          tryParseArgumentList(builder)
          parseInitializerBlock(builder)
        }
      }
      return if (rawTokenIndex == builder.rawTokenIndex()) {
        drop(); false
      } else {
        done(type); true
      }
    }
  }

  /**
   * Reads `{ ... }` after a creation into BLOCK_LIST, each element an ELEMENT_DECLARATOR including
   * its trailing comma or semicolon. The loop ends at `}`, when an element reads nothing, or when
   * a pass leaves the offset unchanged. Past the depth limit the braces are skipped flatly.
   */
  private fun parseInitializerBlock(builder: PsiBuilder): Boolean {
    if (builder.tokenType != CSharpTokenType.LBRACE) return false
    depth++
    if (isDepthExceeded()) {
      // Nested too deeply: skip the braces without building elements
      val result = builder.tryEatBracesList()
      --depth
      return result
    }

    val type = CsNode.BLOCK_LIST
    val rawTokenIndex = builder.rawTokenIndex()
    with(builder.mark()) {
      builder.tryEatToken(CSharpTokenType.LBRACE)
      var startOffset = builder.currentOffset
      while (true) {
        var parsed = false
        if (builder.tokenType != CSharpTokenType.RBRACE) {
          parsed = run {
            @Suppress("NAME_SHADOWING") val type = CsNode.ELEMENT_DECLARATOR
            val rawTokenIndex = builder.rawTokenIndex()
            with(builder.mark()) {
              parseNamedElement(builder)
              builder.tryEatAnyToken(CSharpTokenType.COMMA, CSharpTokenType.SEMICOLON)
              if (rawTokenIndex == builder.rawTokenIndex()) {
                drop(); false
              } else {
                done(type); true
              }
            }
          }
        }
        // Stop when nothing was parsed or no progress was made
        if (!parsed || startOffset == builder.currentOffset) break
        startOffset = builder.currentOffset
      }
      if (!builder.tryEatToken(CSharpTokenType.RBRACE)) builder.addBreakNodeIfEof()
      val result = if (rawTokenIndex == builder.rawTokenIndex()) {
        drop(); false
      } else {
        done(type); true
      }
      --depth
      return result
    }
  }







  /**
   * In `Name = value` the name becomes FIELD_USAGE_ROLE; the value, or a bare element, is read as
   * a statement that stops at commas.
   */
  private fun parseNamedElement(builder: PsiBuilder) {
    if (builder.isNamedAssignment()) {
      val type = CsNode.FIELD_USAGE_ROLE
      val rawTokenIndex = builder.rawTokenIndex()
      with(builder.mark()) {
        builder.tryEatToken(CSharpTokenType.IDENTIFIER)
        if (rawTokenIndex == builder.rawTokenIndex()) drop()
        else done(type)
      }
      builder.tryEatToken(CSharpTokenType.EQ)
    }
    scanStatement(builder, scope = DeclartationScope.Statement)
  }

  /**
   * The keyword is eaten, then the parenthesized type and any other content up to `)`.
   */
  private fun parseParenthesizedArguments(builder: PsiBuilder) {
    builder.eatToken()
    tryParseParenthesesList(builder) { scanUntilParenthesisEnd(this, builder) }
  }

  /**
   * A possibly qualified member name as DECLARATION_ID_ROLE, dropped when nothing was read.
   */
  private fun parseDeclarationId(builder: PsiBuilder): Boolean {
    val type = CsNode.DECLARATION_ID_ROLE
    val rawTokenIndex = builder.rawTokenIndex()
    with(builder.mark()) {
      parseQualifiedName(builder)
      return if (rawTokenIndex == builder.rawTokenIndex()) {
        drop(); false
      } else {
        done(type); true
      }
    }
  }

  /**
   * Reads a possibly qualified member name. Each pass looks ahead over one segment; if no `.`,
   * `::` or `..` follows, the final segment is read and the method returns, otherwise one
   * qualifier part is consumed. For `IList<T>.Add(`, the lookahead sees `.` after `IList<T>`, the
   * first part takes `IList<T>.Add` whole as DECLARATION_ID_ROLE, and the next lookahead finds
   * `(`, so the loop ends.
   */
  private fun parseQualifiedName(builder: PsiBuilder) {
    if (!builder.isPossibleMemberName()) return
    var alreadyHasName = false
    do {
      if (builder.tryEatToken(CSharpTokenType.THIS_KEYWORD)) {
        parseGenericArgumentList(builder)
      }
      // Look ahead past one name segment to see whether a qualifier follows
      val kotoderiderMarker = builder.mark()
      tryParseNamespaceAliasOrIdentifier(builder)
      val isDotOrColon = isDotOrColonColonOrDotDot(builder.tokenType)
      kotoderiderMarker.rollbackTo()
      if (!isDotOrColon) {
        parseQualifiedName2(builder)
        return
      }
      alreadyHasName = parseQualifiedNamePart(builder, alreadyHasName)
    } while (true)
  }

  /**
   * A first part becomes DECLARATION_ID_ROLE plus one separator; later parts become
   * TYPE_USAGE_ROLE plus all following separators. The result, whether a node was made, is fed
   * back by callers as alreadyHasName, so a first part that read nothing is retried as a first
   * part.
   */
  private fun parseQualifiedNamePart(builder: PsiBuilder, alreadyHasName: Boolean): Boolean {
    if (!alreadyHasName) {
      var added = false
      if (parseDeclarationId2(builder)) added = true
      builder.tryEatToken(CSharpTokenType.DOTDOT)
      if (!builder.tryEatToken(CSharpTokenType.DOUBLE_COLON)) builder.tryEatToken(CSharpTokenType.DOT)
      return added
    } else {
      val type = CsNode.TYPE_USAGE_ROLE
      val rawTokenIndex = builder.rawTokenIndex()
      var added = false
      with(builder.mark()) {
        parseQualifiedName2(builder)
        if (rawTokenIndex == builder.rawTokenIndex()) {
          drop()
        } else {
          done(type)
          added = true
        }
      }
      while (isDotOrColonColonOrDotDot(builder.tokenType))
        builder.eatToken()
      return added
    }
  }

  /**
   * Consumes leading modifiers and reports what kind were seen. Words in
   * obviousDeclarationModifiers count as obvious; partial, ref, readonly and the contextual file,
   * async, required and scoped count only where their position fits, and the first word failing
   * its check ends the loop unconsumed; other modifiers from getModifier count as possible. The
   * result is ObviousModifiers if an obvious word was seen, else MayBeModifiers if a possible one
   * was, else NoModifiers.
   */
  private fun scanModifiers(
    builder: PsiBuilder,
    forAccessors: Boolean = false,
    isInClasslikeBody: Boolean = false
  ): ModifiersKind {
    var obviousModifiers = 0
    var maybeModifiers = 0
    do {
      val modifierType = builder.getModifier()
      if (modifierType != null) {
        if (modifierType in obviousDeclarationModifiers) {
          obviousModifiers++
          builder.eatToken()
        } else if (modifierType == CSharpTokenType.PARTIAL_KEYWORD) {
          val nextTokenType = builder.peekToken()
          // partial counts before a partial type or member, before namespace, or before a
          // type-declaration keyword or a modifier that can start a type declaration.
          if (builder.isPartialType() || isPartialMemberStart(builder)) {
            maybeModifiers++
            builder.tryEatRemapToken(CSharpTokenType.PARTIAL_KEYWORD)
          } else if (nextTokenType == CSharpTokenType.NAMESPACE_KEYWORD) {
            maybeModifiers++
            builder.tryEatRemapToken(CSharpTokenType.PARTIAL_KEYWORD)
          } else if (nextTokenType in CSharpTokenType.TYPE_DECLARATIONS ||
            nextTokenType.isPossibleStartOfTypeDeclaration() && getModifier(nextTokenType, builder.peekTokenText()) != null
          ) {
            maybeModifiers++
            builder.tryEatRemapToken(CSharpTokenType.PARTIAL_KEYWORD)
          } else {
            break
          }
        } else {
          when (modifierType) {
            CSharpTokenType.REF_KEYWORD -> {
              val tokenType = builder.peekToken()
              if (tokenType != null) {
                val tokenText = builder.peekTokenText()
                if (tokenText != null) {
                  // ref counts before struct or record, directly or after partial, as in `ref
                  // struct S`, and in accessor lists where isPossibleAccessorModifier agrees.
                  if (tokenType.isStructOrRecordKeyword(tokenText) ||
                    tokenText == CSharpTokenType.PARTIAL_KEYWORD.text &&
                    builder.peekToken(2).isStructOrRecordKeyword(builder.peekTokenText(2))
                  ) {
                    maybeModifiers++
                    builder.eatToken()
                  } else if (forAccessors && builder.isPossibleAccessorModifier()) {
                    maybeModifiers++
                    builder.eatToken()
                  } else {
                    break
                  }
                } else {
                  break
                }
              } else {
                break
              }
            }
            CSharpTokenType.READONLY_KEYWORD -> {
              // readonly is compared by text against struct shapes. For `readonly ref struct S`
              // the texts one and two ahead are ref and struct, so readonly counts as possible,
              // and ref is then checked on its own turn. Inside a class-like body readonly counts
              // before any member; in accessor lists it ends the loop.
              if (!forAccessors) {
                val peekTokenText = builder.peekTokenText(1)
                if (peekTokenText != null) {
                  val peekTokenType = builder.peekTokenText(2)
                  if (peekTokenType != null) {
                    if (peekTokenText == CSharpTokenType.REF_KEYWORD.text && peekTokenType == CSharpTokenType.PARTIAL_KEYWORD.text && builder.peekTokenText(
                        3
                      ) == CSharpTokenType.STRUCT_KEYWORD.text
                      || peekTokenText == CSharpTokenType.REF_KEYWORD.text && peekTokenType == CSharpTokenType.STRUCT_KEYWORD.text
                      || peekTokenText == CSharpTokenType.PARTIAL_KEYWORD.text && peekTokenType == CSharpTokenType.STRUCT_KEYWORD.text
                      || peekTokenText == CSharpTokenType.STRUCT_KEYWORD.text
                      || peekTokenText == CSharpTokenType.PARTIAL_KEYWORD.text && peekTokenType == CSharpTokenType.RECORD_KEYWORD.text && builder.peekTokenText(
                        3
                      ) == CSharpTokenType.STRUCT_KEYWORD.text
                      || peekTokenText == CSharpTokenType.RECORD_KEYWORD.text && peekTokenType == CSharpTokenType.STRUCT_KEYWORD.text
                    ) {
                      maybeModifiers++
                      builder.eatToken()
                    } else if (isInClasslikeBody) {
                      maybeModifiers++
                      builder.eatToken()
                    } else {
                      break
                    }
                  } else break
                } else break
              } else break
            }
            CSharpTokenType.FILE_KEYWORD,
            CSharpTokenType.ASYNC_KEYWORD,
            CSharpTokenType.REQUIRED_KEYWORD,
            CSharpTokenType.SCOPED_KEYWORD,
              -> {
              // These contextual words count only when parseModifierTarget reports a fitting
              // target, and are then remapped to their keyword type.
              if (builder.parseModifierTarget(false)) {
                maybeModifiers++
                builder.tryEatRemapToken(modifierType as CSharpKeywordTokenNodeType)
              } else {
                break
              }
            }
            else -> {
              maybeModifiers++
              builder.eatToken()
            }
          }
        }
      } else {
        break
      }
    } while (true)

    return if (obviousModifiers > 0) {
      ModifiersKind.ObviousModifiers
    } else if (maybeModifiers > 0) {
      ModifiersKind.MayBeModifiers
    } else {
      ModifiersKind.NoModifiers
    }
  }



    // ============================================================
    // Declarations and members
    // ============================================================

    // Looks ahead, without consuming tokens, whether a member declaration starts here.
    private fun lookaheadMemberStart(builder: PsiBuilder, parsingStatementNotDeclaration: Boolean): Boolean =
        builder.withRollback {
            // A modifier right after the current token settles it at once; otherwise the current
            // token is skipped, plus an optional partial in declaration mode, and a
            // type-declaration keyword, event or an explicit/implicit operator settles it next.
            if (isNonContextualModifier(peekToken(builder))) return@withRollback true
            eatToken(builder)
            if (!parsingStatementNotDeclaration && builder.tokenText == CSharpTokenType.PARTIAL_KEYWORD.text) {
                eatToken(builder)
            }
            if (!parsingStatementNotDeclaration) {
                val tokenType = builder.tokenType ?: return@withRollback false
                if (isPossibleStartOfTypeDeclaration(tokenType) || tokenType === CSharpTokenType.EVENT_KEYWORD ||
                    (tokenType === CSharpTokenType.EXPLICIT_KEYWORD || tokenType === CSharpTokenType.IMPLICIT_KEYWORD) && peekToken(builder) === CSharpTokenType.OPERATOR_KEYWORD
                ) return@withRollback true
            }
            // Failing those, a type must parse and be followed by one of the tokens listed below.
            if (!parseTypeReference(builder)) return@withRollback false
            val tokenType = builder.tokenType
            when {
                isPossibleMemberName(builder) -> true
                tokenType == null -> true
                tokenType === CSharpTokenType.RBRACE -> true
                isPredefinedType(tokenType) -> true
                isNonContextualModifier(tokenType) -> true
                isTypeDeclarationStart(builder) -> true
                tokenType === CSharpTokenType.NAMESPACE_KEYWORD -> true
                !parsingStatementNotDeclaration && tokenType === CSharpTokenType.OPERATOR_KEYWORD -> true
                else -> false
            }
        }

    /**
     * Consumes qualifier parts while isMemberAccessAhead sees a member access, feeding
     * alreadyHasName back as parseQualifiedNamePart expects; the result is whether the last part
     * made a node.
     */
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

    /**
     * True at once for an operator keyword, without consuming. For an identifier with modifiers or
     * inside a type, qualifier parts are consumed while a separator or operator keyword lies
     * ahead, covering names such as `IFoo.operator +`. Success needs an operator keyword reached
     * after a name; the qualifier then stays consumed and the caller continues at the keyword,
     * otherwise everything is rolled back.
     */
    private fun isOperatorStart(builder: PsiBuilder, noModifiersAndNotInType: Boolean): Boolean {
        if (isOperatorKeyword(builder.tokenType)) return true
        if (builder.tokenType !== CSharpTokenType.IDENTIFIER) return false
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

    private fun tryParseBracketedParameterList(builder: PsiBuilder): Boolean {
        // Indexer parameters use the same list reader with brackets.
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

    /**
     * Reads an `open ... close` list into one node of type, each item a parameterType node, or
     * LINE_STATEMENT when that is null. An item is attributes, modifiers, a type, any tokens up to
     * a name, the name, optional `!` marks and a default value. For `(ref int a, string b = "")`,
     * ref is a modifier, int the type and a the name; after the comma, b's default is read by
     * scanStatement, which stops at `)`.
     */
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
            // progressed is false at the closing token, which is eaten here, or at end of input;
            // the offset check ends the loop when an item and its comma read nothing.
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
                    // scoped is a modifier unless it is the type itself: followed by a name and
                    // then `,` or `)` it is the parameter type, and followed by `.` or `::` it
                    // starts a qualified type name.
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
                // Anything between the type and the name is consumed as comma-bounded statements
                // until an identifier is current or nothing more is read.
                while (builder.tokenType !== CSharpTokenType.IDENTIFIER && tryScanNext(builder, scope = DeclartationScope.Statement, stopAtComma = true)) {
                }
                parseDeclarationId2(builder)
                while (tryEatToken(builder, CSharpTokenType.EXCL)) {
                }
                // `!=` is accepted as well as `=`, which covers a `!` mark written directly before
                // the default value.
                if (tryEatAnyToken(builder, CSharpTokenType.EQ, CSharpTokenType.NE)) {
                    scanStatement(builder, scope = DeclartationScope.Statement)
                }
                if (parameterMark == builder.rawTokenIndex()) {
                    itemMarker.drop()
                } else {
                    done(itemMarker, elementType)
                }
                tryEatToken(builder, CSharpTokenType.COMMA)
            }
            if (!progressed || prevOffset == builder.currentOffset) {
                break
            }
            prevOffset = builder.currentOffset
        }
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

    private fun tryParseExpressionBody(builder: PsiBuilder): Boolean {
        // An expression body: the arrow and the expression up to the semicolon are read together
        // by scanStatement.
        if (builder.tokenType !== CSharpTokenType.LAMBDA_ARROW) {
            return false
        }
        scanStatement(builder, scope = DeclartationScope.Body)
        return true
    }

    /**
     * Reads an accessor block such as `{ get; private set; }` into BLOCK_LIST. An entry becomes
     * ACCESSOR_STATEMENT when it has accessor modifiers or an accessor keyword that
     * tryRemapPropertyAccessorKeyword remaps, and its body is then a statement; other entries are
     * rolled back and read by scanNext, which consumes a token itself when nothing else applies.
     * Past the depth limit the block is skipped flatly.
     */
    private fun tryParseAccessorList(builder: PsiBuilder): Boolean {
        if (builder.tokenType !== CSharpTokenType.LBRACE) {
            return false
        }
        val nodeType: IElementType = CsNode.BLOCK_LIST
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

    private fun parseConstraintClauses(builder: PsiBuilder) {
        // Reads as many `where T : A, new()` clauses as follow, then eats tokens up to
        // isWhereConstrainsTerminator so a malformed clause does not run into the body.
        if (!tryEatRemapToken(builder, CSharpTokenType.WHERE_KEYWORD)) {
            return
        }
        do {
            parseTypeUsage(builder)
            tryEatToken(builder, CSharpTokenType.COLON)
            do {
                parseTypeAfterKeyword(builder)
            } while (tryEatToken(builder, CSharpTokenType.COMMA))
        } while (tryEatRemapToken(builder, CSharpTokenType.WHERE_KEYWORD))
        while (!isWhereConstrainsTerminator(builder.tokenType)) {
            eatToken(builder)
        }
    }

    /**
     * One constraint: `new()`, `class`, `struct` or `enum` with an optional `?`, `delegate` or a
     * function pointer type, otherwise a type usage.
     */
    private fun parseTypeAfterKeyword(builder: PsiBuilder): Boolean {
        return when (builder.tokenType) {
            NEW_KEYWORD -> {
                eatToken(builder)
                tryParseParenthesisList(builder)
                true
            }
            ENUM_KEYWORD, CLASS_KEYWORD, STRUCT_KEYWORD -> {
                eatToken(builder)
                tryEatToken(builder, QUEST)
                true
            }
            DELEGATE_KEYWORD -> {
                if (isFunctionPointerStart(builder)) parseTypeUsage(builder)
                else {
                    eatToken(builder)
                    true
                }
            }
            else -> {
                parseTypeUsage(builder)
            }
        }
    }

    /**
     * A simple dotted name with type arguments, as DECLARATION_ID_ROLE.
     */
    private fun parseDeclarationId2(builder: PsiBuilder): Boolean {
        val m = CsNode.DECLARATION_ID_ROLE
        val startToken = builder.rawTokenIndex()
        val startMarker = builder.mark()
        parseQualifiedName2(builder)

        return if (startToken == builder.rawTokenIndex()) {
            startMarker.drop()
            false
        } else {
            done(startMarker, m)
            true
        }
    }

    /**
     * An identifier followed by any mix of `.Identifier` and generic lists, so `A.B<T>.C` is read
     * whole.
     */
    private fun parseQualifiedName2(builder: PsiBuilder): Boolean {
        if (!tryEatAnyToken(builder, IDENTIFIER)) return false
        while (tryEatToken(builder, DOT) && tryEatToken(builder, IDENTIFIER) || parseGenericArgumentList(builder));
        return true
    }


    /**
     * Reads `<...>` into GENERIC_TYPE_ARG_LIST_ROLE and returns true for any `<`. Items are types
     * with modifiers separated by commas; the loop ends after `>`, at an end-of-list token, at a
     * non-comma or without progress. For `<int, string>`: int, the comma, string, then `>` is
     * eaten and the loop ends. Callers that may be looking at a comparison roll back themselves.
     */
    private fun parseGenericArgumentList(builder: PsiBuilder): Boolean {
        if (builder.tokenType !== LT) return false
        ++genericDepth
        if (genericDepth > 80) {
            --genericDepth
            // ignore exceeding generic depth
            eatToken(builder)
            return true
        }
        val m = CsNode.GENERIC_TYPE_ARG_LIST_ROLE
        val startToken = builder.rawTokenIndex()
        val startMarker = builder.mark()
        eatToken(builder)
        var offset = builder.currentOffset
        while (true) {
            tryScanTypeWithModifier(builder, true)
            if (tryEatToken(builder, GT) || isEndOfTypeParameterList(builder) || !tryEatToken(builder, COMMA)) break
            if (offset == (builder.currentOffset)) break
            offset = builder.currentOffset
        }
        if (startToken == builder.rawTokenIndex())
            startMarker.drop()
        else
            done(startMarker, m)
        --genericDepth
        return true
    }

    /**
     * Lookahead deciding whether `new` starts an object creation rather than acting as a member
     * modifier. `new {` creates; a type-declaration keyword, another modifier, or partial before a
     * type keyword after new means a modifier. Otherwise a type is parsed on trial, and a type
     * followed by a member name means a modifier, so the result is false.
     */
    private fun isObjectCreationStart(builder: PsiBuilder): Boolean {
        if (builder.tokenType !== NEW_KEYWORD) return false
        val expectedNextToken = peekToken(builder) ?: return false
        if (expectedNextToken === LBRACE || expectedNextToken === RBRACE) return true

        if (getBaseTypeDeclarationKind(expectedNextToken, peekTokenText(builder)!!) != null) return false

        val modifier = peekModifier(builder)
        val contextualType = peekToken(builder, 2)
        if (modifier === PARTIAL_KEYWORD) {
            if (contextualType.isPredefinedType) return false
            if (contextualType.isPossibleStartOfTypeDeclaration()) return false
        }
        else if (modifier != null) return false

        isPossibleTypedIdentifierStart(builder, 1, true)?.let {
            return !it
        }
        val m = builder.mark()
        eatToken(builder)
        val refResult = parseTypeReference(builder)
        val result = !isPossibleMemberName(builder) || !refResult
        m.rollbackTo()
        return result
    }

    /**
     * Reads tuple types like `(int a, string)`: named elements get TUPLE_FIELD_ROLE, unnamed ones
     * only their type usage. A non-type element returns false; a missing `)` adds a break node at
     * end of input.
     */
    private fun parseTupleType(builder: PsiBuilder): Boolean {
        tryEatToken(builder, LPARENTH)
        do {
            val m = CsNode.TUPLE_FIELD_ROLE
            val startMarker = builder.mark()
            val startToken = builder.rawTokenIndex()

            val isTypeUsageOk = parseTypeUsage(builder)
            val isIdentifierOk = isTypeUsageOk && parseDeclarationId2(builder)

            if (!isIdentifierOk)
                startMarker.drop()
            else if (startToken == builder.rawTokenIndex())
                startMarker.drop()
            else
                done(startMarker, m)

            if (!isTypeUsageOk) return false
        } while (tryEatToken(builder, COMMA))
        return tryEatToken(builder, RPARENTH) || addBreakNodeIfEof(builder)
    }

    /**
     * Reads `delegate*` function pointer types such as `delegate* unmanaged[Cdecl]<int, void>`:
     * the star, an optional calling convention (managed, unmanaged or an identifier), an optional
     * bracketed convention list as FUNCTION_POINTER_ARG_LIST_ROLE, then the type list. True is
     * returned once delegate is read, whatever follows.
     */
    private fun parseFunctionPointerType(builder: PsiBuilder): Boolean {
        if (!tryEatToken(builder, DELEGATE_KEYWORD)) return false
        tryEatToken(builder, ASTERISK)
        if (builder.tokenType === IDENTIFIER || builder.tokenType === MANAGED_KEYWORD || builder.tokenType === UNMANAGED_KEYWORD) {
            val nextToken = peekToken(builder)
            if (!tryEatRemapToken(builder, MANAGED_KEYWORD) && !tryEatRemapToken(builder, UNMANAGED_KEYWORD)) {
                // An identifier followed by neither a parameter list nor `[` is not a calling
                // convention and is left alone.
                if (!isPossibleFunctionPointerParameterListStart(nextToken) && nextToken !== LBRACKET) return true
                eatToken(builder)
            }
            if (builder.tokenType === LBRACKET) {
                val m = CsNode.FUNCTION_POINTER_ARG_LIST_ROLE
                val startToken = builder.rawTokenIndex()
                val startMarker = builder.mark()
                eatToken(builder)
                while (true) {
                    tryScanFunctionPointerParameter(builder)
                    if (!eatUntilNextFunctionPointerParameter(builder)) break
                    eatToken(builder)
                }
                if (!tryEatToken(builder, RBRACKET)) addBreakNodeIfEof(builder)
                if (startToken == builder.rawTokenIndex())
                    startMarker.drop()
                else
                    done(startMarker, m)
            }
        }
        if (!isPossibleFunctionPointerParameterListStart(builder.tokenType)) return true
        if (!tryParseTypedElement(builder, CsNode.LINE_STATEMENT))
            parseGenericArgumentList(builder)
        return true
    }

    /**
     * Modifiers, then scoped if approved, then more modifiers.
     */
    private fun parseParameterModifiers(builder: PsiBuilder, isFunctionPointerParameter: Boolean) {
        while (builder.tokenType.isParameterModifierExcludingScoped) eatToken(builder)
        if (builder.isScopedParameterStart(isFunctionPointerParameter)) {
            tryEatRemapToken(builder, SCOPED_KEYWORD)
            while (builder.tokenType.isParameterModifierExcludingScoped) eatToken(builder)
        }
    }

    /**
     * Lookahead for a scoped parameter modifier: before ref, out or in it is one; otherwise a type
     * must follow and then a name, or `,` or `>` in function pointer lists. For `scoped x)` the
     * type read is x and no name follows, so scoped itself is the type.
     */
    private fun PsiBuilder.isScopedParameterStart(isFunctionPointerParameter: Boolean): Boolean {
        if (!currentIsContextual(SCOPED_KEYWORD)) return false
        val m = mark()
        eatToken(this)
        val result = when {
            tokenType === REF_KEYWORD || tokenType === OUT_KEYWORD || tokenType === IN_KEYWORD -> true
            !parseTypeReference(this) -> false
            isFunctionPointerParameter -> tokenType === COMMA || tokenType === GT
            else -> tokenType === IDENTIFIER
        }
        m.rollbackTo()
        return result
    }

    private fun tryScanTypeWithModifier(builder: PsiBuilder, isFunctionPointerParameter: Boolean = false): Boolean {
        parseParameterModifiers(builder, isFunctionPointerParameter)
        return parseTypeUsage(builder)
    }

    /**
     * `void` alone is eaten as the type; `void*` goes through parseTypeReference so its pointer
     * suffix is read.
     */
    private fun parseTypeOrVoid(builder: PsiBuilder): Boolean {
        if (!builder.tokenType.isPossibleTypeStart) return false
        val m = CsNode.TYPE_USAGE_ROLE
        val startToken = builder.rawTokenIndex()
        val startMarker = builder.mark()
        if (builder.tokenType !== VOID_KEYWORD || peekToken(builder) === ASTERISK)
            parseTypeReference(builder)
        else
            eatToken(builder)
        return if (startToken == builder.rawTokenIndex()) {
            startMarker.drop()
            false
        } else {
            done(startMarker, m)
            true
        }
    }

    /**
     * Wraps parseTypeReference in TYPE_USAGE_ROLE. Past the depth limit the rest of the statement
     * is skipped and the eat helper's result returned, so a nested type cannot recurse without
     * bound.
     */
    private fun parseTypeUsage(builder: PsiBuilder): Boolean {
        if (!builder.tokenType.isPossibleTypeStart) return false
        ++depth
        var res = false
        if (isDepthExceeded()) res = eatToEndOfStatement(builder)
        else {
            val m = CsNode.TYPE_USAGE_ROLE
            val startMarker = builder.mark()
            val startToken = builder.rawTokenIndex()
            if (!parseTypeReference(builder))
                startMarker.drop()
            else if (startToken == builder.rawTokenIndex())
                startMarker.drop()
            else {
                done(startMarker, m)
                res = true
            }
        }
        --depth
        return res
    }

    /**
     * Reads a type without creating a node of its own: optional ref readonly or readonly, then a
     * qualified name, a tuple, a predefined type or a function pointer, then suffixes. `?` is
     * taken once and not after `*`, `*` not after `]`, and `[...]` any number of times; for
     * `List<int>?[]*` the `?` and `[]` are read and the `*` is left.
     */
    private fun parseTypeReference(builder: PsiBuilder): Boolean {
        if (tryEatToken(builder, REF_KEYWORD)) tryEatToken(builder, READONLY_KEYWORD)
        tryEatToken(builder, READONLY_KEYWORD)
        if (builder.eof()) return false
        var result: Boolean
        when (builder.tokenType) {
            IDENTIFIER, DOUBLE_COLON -> {
                if (builder.tokenType !== DOUBLE_COLON && !tryParseDynamicIdentifier(builder) && !tryParseNamespaceAliasOrIdentifier(builder))
                    return false
                while (builder.tokenType.isDotOrColonColonOrDotDot) {
                    eatToken(builder)
                    if (!tryParseNamespaceAliasOrIdentifier(builder)) return false
                }
                result = true
            }
            LPARENTH -> {
                if (peekToken(builder) === RPARENTH) return false
                result = parseTupleType(builder)
                // A failed tuple still counts when `{` follows.
                if (!result) if (builder.tokenType !== LBRACE) return false
            }
            else -> when {
                builder.tokenType.isPredefinedType -> {
                    eatToken(builder)
                    result = true
                }
                isFunctionPointerStart(builder) -> result = parseFunctionPointerType(builder)
                else -> return false
            }
        }
        if (builder.eof()) return result
        // nullable, pointer and array suffixes; stops when no progress is made
        var previousToken = builder.previousToken()
        forcePsiCachesWorkaround(builder)
        var prevOffset = builder.currentOffset
        continueWhile@ while (true) {
            when {
                builder.tokenType === QUEST &&
                        previousToken !== QUEST &&
                        previousToken !== ASTERISK -> {
                    previousToken = eatToken(builder)
                    result = true
                }
                builder.tokenType === ASTERISK &&
                        previousToken !== RBRACKET -> {
                    previousToken = eatToken(builder)
                    result = true
                }
                builder.tokenType === LBRACKET -> {
                    result = parseBracketsList(builder)
                    previousToken = RBRACKET
                }
                else -> break@continueWhile
            }
            if (prevOffset == builder.currentOffset) break
            prevOffset = builder.currentOffset
        }
        return result
    }

  /**
   * dynamic is a contextual keyword only when not followed by `<` or a qualifier, so
   * `dynamic.Member` stays a name; when it qualifies, the token is wrapped as
   * CONTEXTUAL_KEYWORD_WRAPPER.
   */
  private fun tryParseDynamicIdentifier(builder: PsiBuilder): Boolean {
    if (builder.tokenType != IDENTIFIER) {
      return false
    }

    val next = builder.peekToken()
    if (next == LT) return false
    if (next.isDotOrColonColonOrDotDot()) return false
    
    // contextual keyword
    if (!builder.currentIsContextual(DYNAMIC_KEYWORD)) {
      return false
    }
    with(builder) {
      myCheckSimple(CONTEXTUAL_KEYWORD_WRAPPER) {
        builder.eatToken()
      }
    }
    return true
  }

  /**
   * `alias::` puts the alias in NAMESPACE_ALIAS_ROLE unless tryParseGlobalAliasKeyword handles it;
   * other identifiers are eaten with their generic arguments. True for any identifier.
   */
  private fun tryParseNamespaceAliasOrIdentifier(builder: PsiBuilder): Boolean {
    if (builder.tokenType != IDENTIFIER) {
        return false;
    }

    val next = builder.peekToken()
    if (next == DOUBLE_COLON) {
        if(!tryParseGlobalAliasKeyword(builder)) {
            with(builder) {
              myCheckSimple(NAMESPACE_ALIAS_ROLE) {
                builder.eatToken()
              }
            }
        }
      return true
    }
    builder.eatToken()
    parseGenericArgumentList(builder)
    return true
  }

  private fun parseDeclarationId3(builder: PsiBuilder): Boolean {
    with(builder) {
      return myCheckSimple(DECLARATION_ID_ROLE) {
        parseDottedName(builder)
      }
    }
  }

  /**
   * Stops before `.this`, so in `IFoo.this[...]` the indexer part stays for the caller.
   */
  private fun parseDottedName(builder: PsiBuilder) {
    with(builder) {
      tryParseNamespaceAliasOrIdentifier(builder)
      while (tokenType.isDotOrColonColonOrDotDot() && peekToken() != THIS_KEYWORD) {
        eatToken()
        tryParseNamespaceAliasOrIdentifier(builder)
      }
    }
  }

  /**
   * `_` is remapped as a discard; other names are read as dotted names.
   */
  private fun tryParseIdentifierOrDiscard(builder: PsiBuilder): Boolean {
    if (builder.tokenType != IDENTIFIER) {
      return false
    }

    with(builder) {
      if (!builder.tryEatRemapToken(UNDERSCORE_KEYWORD)) {
        parseDottedName(builder)
      }
    }
    return true
  }

  private fun parseDeclarationIdOrDiscard(builder: PsiBuilder): Boolean {
    with(builder) {
      return myCheckSimple(DECLARATION_ID_ROLE) {
        tryParseIdentifierOrDiscard(builder)
      }
    }
  }

  // Use builder to figure out if this is a partial member.
  private fun isPartialMemberStart(builder: PsiBuilder): Boolean {
    // If we have the contextual `partial` keyword
    if (builder.currentIsContextual(PARTIAL_KEYWORD)) {
      var result = false
      // Save our position
      val pos = builder.mark()
      builder.eatToken()
      // If we have a return type, and then an identifier (method name), then...
      if (parseTypeReference(builder) && builder.isPossibleMemberName()) {
        result = true
      }
      pos.rollbackTo()
      return result
    }
    return false
  }

  /**
   * Reads `"a" + b + $"c{d}"` as STRING_EXPRESSION when a concatenation member follows the first
   * literal; each round eats the joining token, then a literal, identifier or string. A lone
   * literal gets only its own literal node and reports progress.
   */
  private fun parseStringConcatenation(builder: PsiBuilder): Boolean {
    val mark = builder.mark()
    val pos = builder.rawTokenIndex()

    var startType: IElementType? = null

    if (parseStringLiteralOrInterpolated(builder)) {
        if (builder.isConcatenationMemberAhead()) {
            startType = STRING_EXPRESSION

            while (builder.isConcatenationMemberAhead()) {
                builder.eatToken()
                if (builder.tokenType in SIMPLE_LITERALS || builder.tokenType == IDENTIFIER) {
                    builder.eatToken()
                } else {
                    parseStringLiteralOrInterpolated(builder)
                }
            }
        }
    }

    if (startType != null) {
        if (pos == builder.rawTokenIndex()) {
            mark.drop()
            return false
        }
        mark.done(startType)
        return true
    } else {
        mark.drop()
        return pos != builder.rawTokenIndex()
    }
  }

  private fun parseStringLiteralOrInterpolated(builder: PsiBuilder) = parseInterpolatedString(builder) || parseStringLiteral(builder)

  /**
   * Reads an interpolated string into INTERPOLATED_STRING_LITERAL_EXPRESSION. A local count,
   * separate from the depth field, rises on each start token and falls on each end token, so a
   * nested interpolated string inside a hole does not end the outer one; parts are read as literal
   * pieces, hole expressions or single tokens until the count returns to zero.
   */
  private fun parseInterpolatedString(builder: PsiBuilder): Boolean {
    if (builder.tokenType !in INTERPOLATED_STRING_STARTS) {
        return false;
    }
    val startType = INTERPOLATED_STRING_LITERAL_EXPRESSION
    val pos = builder.rawTokenIndex()
    val mark = builder.mark()

    var depth = 0
    while (true) {
        val tt = builder.tokenType
        if (tt == null)
            break;
        
        if (tt in INTERPOLATED_STRING_STARTS)
            depth++;
        if (tt in INTERPOLATED_STRING_ENDS)
            depth--;

        if (!parseStringLiteral(builder) && !parsePrimaryExpression(builder))
            builder.eatToken();

        if (depth == 0)
            break;
    }

    if (pos == builder.rawTokenIndex()) {
      mark.drop()
    } else {
      mark.done(startType)
    }
    return true
  }

  private fun parseStringLiteral(builder: PsiBuilder): Boolean {
    if (builder.tokenType !in STRINGS) {
        return false;
    }
    // Interpolated pieces become INTERPOLATED_STRING_LITERAL_EXPRESSION_PART, other strings
    // STRING_LITERAL_EXPRESSION.
    val startType = if (builder.tokenType in INTERPOLATED_STRINGS) INTERPOLATED_STRING_LITERAL_EXPRESSION_PART else STRING_LITERAL_EXPRESSION
    val pos = builder.rawTokenIndex()
    val mark = builder.mark()

    builder.eatToken()

    if (pos == builder.rawTokenIndex()) {
      mark.drop()
    } else {
      mark.done(startType)
    }
    return true
  }

  private fun tryParseBlock(builder: PsiBuilder, scope: DeclartationScope): Boolean
  {
    if (builder.tokenType != LBRACE)
      return false;

    parseBlockStatements(builder, scope)
    return true
  }

  /**
   * Shared shape for parenthesized lists: a startType node around `(`, the caller's content and
   * `)`, or a break node at end of input. Past the depth limit the parentheses are skipped without
   * running function.
   */
  private fun tryParseParenthesesList(builder: PsiBuilder, startType: IElementType = PARENT_LIST, function: () -> Unit): Boolean
  {
    if (builder.tokenType != LPARENTH)
      return false;

    depth++

    if (isDepthExceeded()) {
      val result = tryEatParenthesisList(builder)
      depth--
      return result
    }

    val result = with(builder) {
      myCheckSimple(startType) {
        builder.tryEatToken(LPARENTH)
        function()
        if (!builder.tryEatToken(RPARENTH)) {
          builder.addBreakNodeIfEof()
        }
      }
    }
    depth--
    return result
  }

  /**
   * The braces counterpart, building BLOCK_LIST and running function with the builder as receiver.
   */
  private fun tryParseBracesList(builder: PsiBuilder, function: PsiBuilder.() -> Unit): Boolean {
    if (builder.tokenType != LBRACE)
      return false

    depth++

    if (isDepthExceeded()) {
      val result = tryEatBracesList(builder)
      depth--
      return result
    }

    val result = with(builder) {
      myCheckSimple(BLOCK_LIST) {
        builder.tryEatToken(LBRACE)
        builder.function()
        if (!builder.tryEatToken(RBRACE)) {
          builder.addBreakNodeIfEof()
        }
      }
    }
    depth--
    return result
  }

  /**
   * The caller has checked for `{`, which is eaten unconditionally. The loop ends at `}` or at end
   * of input, where a break node is added, and scanNext makes each pass consume something.
   */
  private fun parseBlockStatements(builder: PsiBuilder, scope: DeclartationScope): Boolean {
    depth++

    if (isDepthExceeded()) {
      val result = tryEatBracesList(builder)
      depth--
      return result
    }

    val result = with(builder) {
      myCheckSimple(BLOCK_LIST) {
        builder.eatToken()
        while (true) {
          if (builder.addBreakNodeIfEof()
              || builder.tryEatToken(RBRACE)) break
          scanNext(builder, scope)
        }
      }
    }
    depth--
    return result
  }

  private fun tryParseParenthesisList(builder: PsiBuilder): Boolean
  {
    if (builder.tokenType != LPARENTH)
      return false;

    parseParenthesizedTerms(builder)
    return true
  }

  /**
   * `(`, then items read by scanNext in Statement scope until isParenthesisTerminator accepts the
   * current token.
   */
  private fun parseParenthesizedTerms(builder: PsiBuilder): Boolean {
    depth++
    if (isDepthExceeded()) {
      val result = tryEatParenthesisList(builder)
      depth--
      return result
    }

    val result = with(builder) {
      myCheckSimple(PARENT_LIST) {
        builder.eatToken()
        while (!builder.tokenType.isParenthesisTerminator()) {
          scanNext(builder, Statement)
        }

        if (!builder.tryEatToken(RPARENTH)) {
          builder.addBreakNodeIfEof()
        }
      }
    }

    depth--
    return result
  }

  private fun tryParseBracketList(builder: PsiBuilder): Boolean
  {
    if (builder.tokenType != LBRACKET)
      return false;

    parseBracketsList(builder)
    return true
  }

  /**
   * Items are statements not stopping at commas, with a token eaten when no statement is found.
   */
  private fun parseBracketsList(builder: PsiBuilder): Boolean {
    depth++

    if (isDepthExceeded()) {
      val result = tryEatBracketsList(builder)
      depth--
      return result
    }

    val result = with(builder) {
      myCheckSimple(BRACKET_LIST) {
        builder.eatToken()
        while (true) {
          // a closing brace ends the list without being consumed
          if (builder.addBreakNodeIfEof()
              || builder.tryEatAnyToken(RBRACKET)
              || builder.tokenType == RBRACE)
            break

          if (!parseStatementChecked(builder, false, Statement))
            builder.eatToken()
        }
      }
    }
    depth--
    return result
  }

  // Beyond this nesting the lists are skipped without building nodes.
  private fun isDepthExceeded(): Boolean = depth > 200

  /**
   * Depth guard combined with the marker pattern: action runs inside a marker that becomes
   * nodeType when it consumed tokens; past the limit ifTooDeep runs instead.
   */
  private fun parseWithMarker(builder: PsiBuilder, nodeType: IElementType, ifTooDeep: (PsiBuilder) -> Boolean, action: (PsiBuilder) -> Unit): Boolean {
    depth++
    if (isDepthExceeded()) {
      val res = ifTooDeep(builder)
      depth--
      return res
    }
    val initialRawTokenIndex = builder.rawTokenIndex()
    val mark = builder.mark()
    action(builder)
    val res = when {
      initialRawTokenIndex == builder.rawTokenIndex() -> {
        mark.drop()
        false
      }
      else -> {
        done(mark, nodeType)
        true
      }
    }
    depth--
    return res
  }

  /**
   * Depth guard alone: action's result, or ifTooDeep's past the limit.
   */
  private fun <T> guardedParse(builder: PsiBuilder, ifTooDeep: (PsiBuilder) -> T, action: (PsiBuilder) -> T): T {
    depth++
    if (isDepthExceeded()) {
      val res = ifTooDeep(builder)
      depth--
      return res
    }
    val res = action(builder)
    depth--
    return res
  }

  /**
   * Primaries in pattern position: null, a property pattern, a positional or deconstruction list,
   * a list pattern. For an identifier: `_` is a discard, and/or/not/when are remapped unless a
   * terminator follows, a name with a terminator after the next token is a type plus designation,
   * and `var (` remaps var. Other identifiers return false so parsePrimaryExpression reads them.
   */
  private fun tryScanPrimaryExpression(builder: PsiBuilder, odins: CSharpPlatformKotoparser): Boolean {
    when (builder.tokenType) {
      CSharpTokenType.NULL_KEYWORD -> builder.eatToken()
      CSharpTokenType.LBRACE -> odins.parseBraceBlock(builder)
      CSharpTokenType.LPARENTH -> odins.parseDeconstructionDefinitions(builder, false)
      CSharpTokenType.LBRACKET -> odins.scanBracketList(builder)
      CSharpTokenType.IDENTIFIER -> {
        if (builder.tryEatRemapToken(CSharpTokenType.UNDERSCORE_KEYWORD)) return true
        val tt = peekToken(builder)
        if (!isPatternExpressionTerminator(tt)) {
          if (builder.tryRemap(CSharpTokenType.AND_KEYWORD, CSharpTokenType.OR_KEYWORD, CSharpTokenType.NOT_KEYWORD, CSharpTokenType.WHEN_KEYWORD) != null)
            return true
        }
        return when {
          tt == CSharpTokenType.IDENTIFIER -> {
            // var in front of the name is remapped as a keyword instead of being parsed as a type;
            // either way the name is eaten next.
            if (isPatternExpressionTerminator(peekToken(builder, 2)) && !builder.tryEatRemapToken(CSharpTokenType.VAR_KEYWORD)) {
              odins.parseTypeUsage(builder)
            }
            builder.tryEatToken(CSharpTokenType.IDENTIFIER)
          }
          tt == CSharpTokenType.LPARENTH -> builder.tryEatRemapToken(CSharpTokenType.VAR_KEYWORD)
          else -> false
        }
      }
      else -> return false
    }
    return true
  }

  /**
   * A member path in a property pattern: each name becomes FIELD_USAGE_ROLE with an optional
   * indexer, and the path ends after the colon or when no delimiter follows. The value is then
   * read as pattern tokens up to `,`, `}` or end.
   */
  private fun scanIdentifierChain(builder: PsiBuilder, odins: CSharpPlatformKotoparser): Boolean {
    if (builder.tokenType != CSharpTokenType.IDENTIFIER) return false
    while (builder.tokenType == CSharpTokenType.IDENTIFIER) {
      val patternRole = CsNode.FIELD_USAGE_ROLE
      val initialRawTokenIndex = builder.rawTokenIndex()
      val mark = builder.mark()
      builder.eatToken()
      if (initialRawTokenIndex == builder.rawTokenIndex()) mark.drop() else done(mark, patternRole)
      if (builder.tokenType == CSharpTokenType.LBRACKET) {
        odins.parseBracketsList(builder)
      }
      if (builder.tryEatToken(CSharpTokenType.COLON) || !builder.tryEatCallChainDelimeter()) break
    }
    while (builder.tokenType != CSharpTokenType.COMMA && builder.tokenType != CSharpTokenType.RBRACE && builder.tokenType != null) {
      odins.scanPatternToken(builder)
    }
    return true
  }

  /**
   * Core statement scanner: returns the node type for the caller, or null when none should be
   * made. Keyword constructs build their own node, so null follows after an optional semicolon.
   * Otherwise parts are read in a loop, the first only as a primary expression and later ones also
   * as keyword constructs, and tokens no parser accepts are eaten. For `a = b + c;` no part
   * parses, so a, =, b, + and c are eaten one by one, then `;` is eaten and LINE_STATEMENT
   * returned.
   */
  private fun parseStatementNode(builder: PsiBuilder, odins: CSharpPlatformKotoparser, scope: DeclartationScope, eatSemicolon: Boolean, stopAtComma: Boolean): CsStatementNode? {
    forcePsiCachesWorkaround(builder)
    if (odins.scanKeywordStatement(builder, scope)) {
      if (eatSemicolon) builder.tryEatToken(CSharpTokenType.SEMICOLON)
      return null
    }
    var first = true
    while (true) {
      var braced = builder.tokenType == CSharpTokenType.LBRACE
      scan@ while (true) {
        // the first part is only tried as an expression, later parts as a keyword statement too
        val parsed = if (first) {
          first = false
          odins.parsePrimaryExpression(builder)
        }
        else {
          odins.scanKeywordStatement(builder, scope) || odins.parsePrimaryExpression(builder)
        }
        if (parsed) {
          // A statement that began with `{`, or whose last part ended in `}`, is block-like and
          // becomes GENERAL_KOPS_ELEMENT unless a `.` continues it.
          if (builder.tokenType != CSharpTokenType.DOT && (braced || previousToken(builder) == CSharpTokenType.RBRACE)) {
            if (eatSemicolon) builder.tryEatToken(CSharpTokenType.SEMICOLON)
            return CsNode.GENERAL_KOPS_ELEMENT
          }
          // A callee that already ate the semicolon ends the statement.
          if (previousToken(builder) == CSharpTokenType.SEMICOLON) return CsNode.LINE_STATEMENT
          when (builder.tokenType) {
            CSharpTokenType.LBRACE -> {
              braced = true
              continue@scan
            }
            CSharpTokenType.SEMICOLON, CSharpTokenType.RPARENTH, CSharpTokenType.RBRACKET, CSharpTokenType.RBRACE -> {}
            // A comma continues the statement unless the caller asked to stop at commas; closing
            // tokens and `;` fall through to the end handling.
            CSharpTokenType.COMMA -> if (!stopAtComma) continue@scan
            else -> continue@scan
          }
        }
        when (builder.tokenType) {
          CSharpTokenType.SEMICOLON -> {
            if (eatSemicolon)
              builder.eatToken()
            return if (braced) CsNode.GENERAL_KOPS_ELEMENT else CsNode.LINE_STATEMENT
          }
          else -> {
            if (braced)
              return CsNode.GENERAL_KOPS_ELEMENT
            when (builder.tokenType) {
              // `)` and `]` belong to an enclosing list, so null tells parseStatementChecked to
              // make no node; a `}` ends a line statement without being consumed.
              CSharpTokenType.RPARENTH, CSharpTokenType.RBRACKET -> return null
              CSharpTokenType.RBRACE -> return CsNode.LINE_STATEMENT
              CSharpTokenType.COMMA -> if (stopAtComma) return null
              null -> {
                addBreakNodeIfEof(builder)
                return CsNode.LINE_STATEMENT
              }
            }
            builder.eatToken()
          }
        }
        // the unexpected token was skipped, start over with a fresh brace check
        break@scan
      }
    }
  }

  /**
   * Argument items: an optional `name:` prefix, then the argument as a statement stopping at
   * commas; stray commas and other tokens are eaten one at a time.
   */
  private fun scanParenthesizedArguments(builder: PsiBuilder, odins: CSharpPlatformKotoparser) {
    while (!isParenthesisTerminator(builder.tokenType)) {
      if (!odins.tryParseNamedArgument(builder) && !odins.parseStatementChecked(builder, true, DeclartationScope.Statement) && !builder.tryEatToken(CSharpTokenType.COMMA)) {
        builder.eatToken()
      }
    }
  }

  /**
   * Reads a case label up to `:`, `}` or end. caseIndex counts passes so that `when` is remapped
   * only after the first element, leaving `case when:` with a constant named when. `name:` eats
   * only the name, so the loop then stops at the colon.
   */
  private fun scanSwitchLabels(builder: PsiBuilder, odins: CSharpPlatformKotoparser) {
    var caseIndex = 0
    while (builder.tokenType != null && builder.tokenType != CSharpTokenType.COLON && builder.tokenType != CSharpTokenType.RBRACE) {
      when {
        caseIndex > 0 && builder.tryEatRemapToken(CSharpTokenType.WHEN_KEYWORD) -> {
        }
        builder.tokenType == CSharpTokenType.IDENTIFIER && nextIs(builder, CSharpTokenType.COLON) -> {
          builder.eatToken()
        }
        isSwitchBranchStarts(builder) -> {
          builder.eatToken()
        }
        !odins.scanKeywordStatement(builder, DeclartationScope.Statement) && !odins.parsePrimaryExpression(builder) -> {
          builder.eatToken()
        }
      }
      caseIndex++
    }
  }

  /**
   * Cast content: a type, then everything up to `)`.
   */
  private fun scanUpToRParenth(odins: CSharpPlatformKotoparser, builder: PsiBuilder) {
    odins.parseTypeUsage(builder)
    eatToRParenth(builder)
  }

  /**
   * Each lambda parameter: attributes, modifiers, then a bare name when followed by `)`, `,` or
   * `=`, as in `(a, b) =>`, or a type and then a name or discard. Tokens left before `)` or `,`
   * are skipped into the LAMBDA_PARAMETER_ROLE node.
   */
  private fun scanLambdaParameters(builder: PsiBuilder, odins: CSharpPlatformKotoparser) {
    while (!isParenthesisTerminator(builder.tokenType)) {
      odins.parseAttributes(builder)

      val initialRawTokenIndex1 = builder.rawTokenIndex()
      val mark1 = builder.mark()
      odins.parseParameterModifiers(builder, false)
      val peekedTokenType = peekToken(builder)

      if (builder.tokenType == CSharpTokenType.IDENTIFIER && (isParenthesisTerminator(peekedTokenType) || peekedTokenType == CSharpTokenType.COMMA || peekedTokenType == CSharpTokenType.EQ)) {
        odins.parseDeclarationIdOrDiscard(builder)
      }
      else {
        odins.parseTypeUsage(builder)
        odins.parseDeclarationIdOrDiscard(builder)
      }
      eatUntilAny(builder, CSharpTokenType.RPARENTH, CSharpTokenType.COMMA)
      if (initialRawTokenIndex1 == builder.rawTokenIndex()) mark1.drop() else done(mark1, CsNode.LAMBDA_PARAMETER_ROLE)
      builder.tryEatToken(CSharpTokenType.COMMA)
    }
  }

  /**
   * Base list after `:`: the first type with an optional argument list, as in `record B(int X) :
   * A(X)`, then further types after commas, ending at `{`, `;`, a `where` clause or a token that
   * is not a type.
   */
  private fun scanBaseTypeList(builder: PsiBuilder, odins: CSharpPlatformKotoparser) {
    if (!builder.tryEatToken(CSharpTokenType.COLON)) return
    odins.tryScanTypeWithModifier(builder)
    odins.scanConstraintType(builder, CsNode.LINE_STATEMENT)
    while (true) {
      when {
        builder.tokenType == CSharpTokenType.LBRACE || builder.tokenType == CSharpTokenType.SEMICOLON || isCurrentTokenWhereOfConstraintClause(builder) -> return
        builder.tryEatToken(CSharpTokenType.COMMA) -> continue
        odins.tryScanTypeWithModifier(builder) -> continue
        else -> return
      }
    }
  }

  /**
   * var followed by `.`, `[` or an operator is an expression using a variable named var, and `var
   * (` counts only when the parentheses form a deconstruction assignment. For `var x`, var is
   * remapped, no `(` follows, and x is read as DECLARATION_ID_ROLE.
   */
  private fun tryScanDeconstructionDeclaration(builder: PsiBuilder, odins: CSharpPlatformKotoparser): Boolean {
    val maybeDeconstruction = peekToken(builder)
    if (maybeDeconstruction == CSharpTokenType.DOT || maybeDeconstruction == CSharpTokenType.LBRACKET || maybeDeconstruction in CSharpTokenType.OPERATORS)
      return false
    if (maybeDeconstruction == CSharpTokenType.LPARENTH && getParenthesisKind(builder, 1) != AfterRParenthResult.DeconstructionAssignment) {
      return false
    }
    return when {
      builder.tryEatRemapToken(CSharpTokenType.VAR_KEYWORD) -> {
        if (!odins.parseDeconstructionDefinitions(builder, true)) odins.parseDeclarationId2(builder)
        true
      }
      else -> false
    }
  }

  /**
   * Elements of a parenthesized deconstruction or pattern list. A bare name followed by `)`, `,`
   * or `=` becomes DECLARATION_ID_ROLE when acceptDiscard is set and stays unwrapped otherwise;
   * other elements may start with `name:` and be a nested list or a typed declaration. Anything
   * left up to `)`, `,` or `}` is skipped.
   */
  private fun scanPatternList(builder: PsiBuilder, acceptDiscard: Boolean, odins: CSharpPlatformKotoparser) {
    while (!isParenthesisTerminator(builder.tokenType)) {
      val peek = peekToken(builder)
      when {
        builder.tokenType == CSharpTokenType.IDENTIFIER && (isParenthesisTerminator(peek) || peek == CSharpTokenType.COMMA || peek == CSharpTokenType.EQ) -> {
          if (acceptDiscard) odins.parseDeclarationIdOrDiscard(builder) else odins.tryParseIdentifierOrDiscard(builder)
        }
        else -> {
          odins.tryParseNamedArgument(builder)
          if (!odins.parseDeconstructionDefinitions(builder, false) && !odins.tryParseTypedDeclaration(builder)) {
          }
        }
      }
      eatUntilAny(builder, CSharpTokenType.RPARENTH, CSharpTokenType.COMMA, CSharpTokenType.RBRACE)
      builder.tryEatToken(CSharpTokenType.COMMA)
    }
  }

  /**
   * Range variable of a from clause: a type is read unless the next token is in, and in is eaten
   * if it is current.
   */
  private fun scanInClause(builder: PsiBuilder, odins: CSharpPlatformKotoparser) {
    forcePsiCachesWorkaround(builder)
    when {
      peekToken(builder) == CSharpTokenType.IN_KEYWORD -> {

      }
      else -> odins.parseTypeUsage(builder)
    }
    builder.tryEatToken(CSharpTokenType.IN_KEYWORD)
  }

  /**
   * A join clause: an optional type, the name, then in.
   */
  private fun scanForEachVariable(builder: PsiBuilder, odins: CSharpPlatformKotoparser) {
    when {
      peekToken(builder) == CSharpTokenType.IN_KEYWORD -> {

      }
      else -> odins.parseTypeUsage(builder)
    }
    builder.tryEatToken(CSharpTokenType.IDENTIFIER)
    builder.tryEatToken(CSharpTokenType.IN_KEYWORD)
  }

  private fun skipIdentifierAndEquals(builder: PsiBuilder) {
    builder.tryEatToken(CSharpTokenType.IDENTIFIER)
    builder.tryEatToken(CSharpTokenType.EQ)
  }

  /**
   * sizeof and typeof operand: a type or void, then further tokens up to the closing parenthesis
   * via scanNext.
   */
  private fun scanUntilParenthesisEnd(odins: CSharpPlatformKotoparser, builder: PsiBuilder) {
    odins.parseTypeOrVoid(builder)
    while (!isParenthesisTerminator(builder.tokenType)) {
      odins.scanNext(builder, DeclartationScope.Statement)
    }
  }

  /**
   * Lookahead: true when one name segment is followed by `.`, `::` or `..`, or when a name was
   * read and is not followed by `(`. `A.B` and `A;` give true, `Foo(` false, and an operator
   * keyword or end of input give false without looking further.
   */
  private fun isMemberAccessAhead(builder: PsiBuilder, odins: CSharpPlatformKotoparser): Boolean {
    return when (builder.tokenType) {
      CSharpTokenType.OPERATOR_KEYWORD, null -> false
      else -> {
        val initialMark = builder.mark()
        val initialOffset = builder.currentOffset
        odins.tryParseNamespaceAliasOrIdentifier(builder)
        val isQualifier = if (builder.currentOffset > initialOffset) builder.tokenType != CSharpTokenType.LPARENTH else false
        val result = isDotOrColonColonOrDotDot(builder.tokenType) || isQualifier
        initialMark.rollbackTo()
        result
      }
    }
  }

  // Parts that the parser names and the pieces above do not hold.

  /** The parenthesised variable of a catch clause: `(Exception e)`, as a node of [type]. */
  private fun parseVariableDefinition(builder: PsiBuilder, type: IElementType) {
    // Nothing is read when no `(` follows, as in a bare `catch {`.
    tryParseParenthesesList(builder) {
      builder.parse(type) {
        parseTypeUsage(builder)
        parseDeclarationIdOrDiscard(builder)
      }
    }
  }

  /** The arguments of a base type in a base list (`: Base(x)` of a record), as a node of [type]. */
  private fun scanConstraintType(builder: PsiBuilder, type: IElementType) {
    // No node is made unless an argument list follows, so a plain `: Base, IFoo` list has none
    // here.
    if (builder.tokenType != CSharpTokenType.LPARENTH) return
    builder.parse(type) { tryParseArgumentList(builder) }
  }

  /** The type parameters of a function pointer (`<int, void>`), as a node of [type]. */
  private fun tryParseTypedElement(builder: PsiBuilder, type: IElementType): Boolean =
    builder.parse(type) { parseGenericArgumentList(builder) }
}
