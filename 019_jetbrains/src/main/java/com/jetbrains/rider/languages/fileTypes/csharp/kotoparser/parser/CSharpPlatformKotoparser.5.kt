package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.LightPsiParser
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.CHECKED_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.COLON
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.COMMA
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.CONST_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.CONTEXTUAL_KEYWORDS_MAP
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.EQ
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.EVENT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.EXPLICIT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.FIXED_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.GT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.IDENTIFIER
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.IMPLICIT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.IN_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LAMBDA_ARROW
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LBRACE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LBRACKET
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LPARENTH
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.OPERATOR_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.QUEST
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RBRACE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RBRACKET
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RETURN_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RPARENTH
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.SEMICOLON
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.THIS_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.TILDE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.UNCHECKED_KEYWORD

class CSharpPlatformKotoparser: PsiParser, LightPsiParser {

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
                    // A closing bracket or semicolon here ends the member without a body and is
                    // consumed in a single step. Anything else is scanned as a body.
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
            // The parse only counts as a method declaration if at least one raw token was
            // consumed; an empty match returns null even though the marker was kept.
            startPos != builder.rawTokenIndex()
        }
        return if (success) CsNode.METHOD_DECLARATION else null
    }

    private fun tryScanLocalVariableTypeAndName(builder: PsiBuilder): Boolean {
        // A leading contextual "var" is handled only as a deconstruction declaration; the
        // type-and-name path is not tried.
        if (currentIsContextual(builder, CSharpTokenType.VAR_KEYWORD))
            return tryScanDeconstructionDeclaration(builder, this)

        val mark = builder.mark()
        val startPos = builder.rawTokenIndex()
        // The type and name are kept only when what follows looks like a field declaration;
        // otherwise the marker rolls back and nothing is consumed.
        if (parseTypeUsage(builder) && isFieldDeclaration(builder, false)) {
            parseDeclarationId2(builder)
            mark.drop()
            return startPos != builder.rawTokenIndex()
        }
        mark.rollbackTo()
        return false
    }

    private fun tryParseLocalVariableDeclaration(builder: PsiBuilder): Boolean {
        if (!tryScanLocalVariableTypeAndName(builder))
            return false
        scanStatement(builder, false, scope = DeclartationScope.Statement)
        return true
    }

    private fun tryParseDeclarationExpression(builder: PsiBuilder): Boolean {
        if (currentIsContextual(builder, CSharpTokenType.VAR_KEYWORD)) {
            val nextToken = peekToken(builder)
            // var x
            if (nextToken == IDENTIFIER) {
                tryEatRemapToken(builder, CSharpTokenType.VAR_KEYWORD)
                // After the var token is eaten, the identifier becomes the declared name. A
                // discard such as "var _" takes the same path.
                parseDeclarationIdOrDiscard(builder)
                return true
            }
            // var (x, y)
            if (nextToken == LPARENTH) {
                tryEatRemapToken(builder, CSharpTokenType.VAR_KEYWORD)
                // The return value is ignored: once the next token is "(", the deconstruction "var
                // (x, y)" is assumed and the method reports success.
                tryParseDeconstructionDefinitionList(builder, true)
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
        // Success requires that at least one raw token was consumed since the marker.
        return startPos != builder.rawTokenIndex()
    }

    private fun tryParseDeconstructionDefinitionList(builder: PsiBuilder, hasVar: Boolean): Boolean {
        return tryParseParenthesesList(builder, CsNode.DECONSTRUCTION_DEFINITION_LIST) { scanPatternList(builder, hasVar) }
    }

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

            // A single declarator gets no node of its own; a node is wrapped only when a comma
            // follows or the declarator is not the first. For "int a, b;", both a and b are
            // wrapped, and the result is MULTIPLE_FIELDS_DECLARATION.
            val accept = builder.tokenType == COMMA || i > 1
            when {
                !accept -> mark.drop()
                startPos == builder.rawTokenIndex() -> mark.drop()
                else -> mark.done(nodeType)
            }

            // The loop stops when there is no comma, or when the offset has not moved since the
            // last round, so malformed input cannot cause an endless loop.
            if (!tryEatToken(builder, COMMA) || prevPosition == builder.currentOffset)
                break
            prevPosition = builder.currentOffset
        }
        // The counter i counts declarators. Two or more produce the multiple-fields kind.
        return if (i > 1)
            CsNode.MULTIPLE_FIELDS_DECLARATION
        else
            CsNode.FIELD_DECLARATION
    }

    private fun parseConstructorDeclaration(builder: PsiBuilder): CsCtorDeclarationNode {
        parseDeclarationId2(builder)
        tryParseParenthesizedParameterList(builder)
        scanStatement(builder, scope = DeclartationScope.Body)
        return CsNode.CTOR_DECLARATION
    }

    private fun parseDestructorDeclaration(builder: PsiBuilder): CsDestructorDeclarationNode {
        tryEatToken(builder, TILDE)
        parseDeclarationId2(builder)
        tryParseParenthesizedParameterList(builder)
        scanStatement(builder, scope = DeclartationScope.Body)
        return CsNode.DESTRUCTOR_DECLARATION
    }

    private fun parseFixedFieldDeclaration(builder: PsiBuilder): CsStatementNode {
        tryEatToken(builder, FIXED_KEYWORD)
        parseTypeUsage(builder)
        return parseFieldDeclarations(builder) as CsStatementNode
    }

    private fun parseEventDeclaration(builder: PsiBuilder): CsEventDeclarationNode {
        tryEatToken(builder, EVENT_KEYWORD)
        tryScanTypeWithModifier(builder)
        parseDeclarationId2(builder)
        if (!tryParseAccessorList(builder))
            scanStatement(builder, scope = DeclartationScope.Body)

        return CsNode.EVENT_DECLARATION
    }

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

            // This is the same wrapping rule as for fields: a lone constant is not wrapped.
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
        // Several declarators win over scope. A single constant inside a body or statement becomes
        // a definition statement; elsewhere it stays a declaration.
        return when {
            i > 1 -> CsNode.MULTIPLE_CONST_DECLARATION
            scope == DeclartationScope.Body
                    || scope == DeclartationScope.Statement -> CsNode.CONST_DEFINITION_STATEMENT
            else -> CsNode.CONST_DECLARATION
        }
    }

    private fun parseIndexerOrPropertyDeclaration(builder: PsiBuilder): CsMemberDeclarationNode? {
        // The member kind is chosen from the token already consumed before this point: "this"
        // before "[" means an indexer, and an identifier before "{" or "=>" means a property.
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
        tryParseBracketedParameterList(builder)
        // The accessor list is tried only when there is no expression body, or when one was parsed
        // but no ";" followed it.
        if (!tryParseExpressionBody(builder) || !tryEatToken(builder, SEMICOLON))
            tryParseAccessorList(builder)
        return CsNode.INDEXER_DECLARATION
    }

    private fun parsePropertyDeclaration(builder: PsiBuilder): CsPropertyDeclarationNode {
        when {
            tryParseAccessorList(builder) -> {
                // "=" after the accessors begins a property initializer, which is scanned up to
                // its end.
                if (builder.tokenType == EQ)
                    scanStatement(builder, scope = DeclartationScope.Body)
            }
            else -> {
                tryParseExpressionBody(builder)
            }
        }
        return CsNode.PROPERTY_DECLARATION
    }

    private fun parseOperatorDeclaration(builder: PsiBuilder): CsOperatorDeclarationNode {
        tryEatAnyToken(builder, OPERATOR_KEYWORD, IMPLICIT_KEYWORD, EXPLICIT_KEYWORD)

        // "checked" and "unchecked" are each optional, and both are tried in order.
        tryEatToken(builder, CHECKED_KEYWORD)
        tryEatToken(builder, UNCHECKED_KEYWORD)

        if (!tryParseTypeOrVoid(builder)) {
            // When no type follows, the token is taken as the operator symbol. ">" may repeat up
            // to three times, as in ">>" or ">>>", and "?" may be followed by "=".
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

    private fun parseAttributes(builder: PsiBuilder): Boolean {
        val startPosition = builder.currentOffset
        while (builder.tokenType == LBRACKET) {
            val nodeType = CsNode.ATTRIBUTE_DECLARATION
            val startIndex = builder.rawTokenIndex()
            val mark = builder.mark()

            eatToken(builder)
            // A word followed by ":" is an attribute target such as "return:". An identifier is
            // remapped to its contextual keyword when the map has one. Then the word and the colon
            // are both consumed.
            if (isSomeWord(builder.tokenType) && peekToken(builder) == COLON) {
                if (builder.tokenType == IDENTIFIER)
                    CONTEXTUAL_KEYWORDS_MAP[builder.tokenText]?.let { actualElement -> builder.remapCurrentToken(actualElement) }
                eatToken(builder)
                eatToken(builder)
            }
            parseAttributeArguments(builder)

            if (!tryEatToken(builder, RBRACKET))
                // On a missing "]", the break node is added only when input ends.
                addBreakNodeIfEof(builder)

            // An empty attribute gets no node. The result is true when any attribute consumed
            // text.
            if (startIndex == builder.rawTokenIndex())
                mark.drop()
            else
                mark.done(nodeType)
        }
        return builder.currentOffset > startPosition
    }

    private fun tryParseReturnAttributes(builder: PsiBuilder): Boolean {
        if (builder.tokenType != LBRACKET) return false

        // Return attributes are recognised only by "[" followed at once by "return".
        if (peekToken(builder) != RETURN_KEYWORD) return false

        return parseAttributes(builder)
    }

    private fun parseAttributeArguments(builder: PsiBuilder) {
        skipAttributeArgument(builder)
        // The loop stops at "]", at "}" or at end of input. Tokens that cannot be classified are
        // skipped one by one so that the loop keeps progressing.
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
                // A trailing comma directly before "]" ends the argument list.
                if (builder.tokenType == RBRACKET) break
                skipAttributeArgument(builder)
            }
        }
    }

    private fun skipAttributeArgument(builder: PsiBuilder) {
        parseDeclarationId3(builder)
        tryParseParenthesisList(builder)
    }

    private fun tryParseGenericTypeArgRole(builder: PsiBuilder): Boolean {
        val nodeType = CsNode.GENERIC_TYPE_ARG_LIST_ROLE
        val startIndex = builder.rawTokenIndex()
        val mark = builder.mark()
        // This consumes exactly two tokens, and the role node is made only if the index moved.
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
            // This looks two tokens ahead, at the token after the identifier that follows "from".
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
                    // This stops the parse from treating "var from;", "var from, y" and "var from
                    // = ..." as the start of a query.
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

        // This is a fallback for "from" followed by a type such as a qualified or generic name.
        // The type must be followed by an identifier or by "in". The marker is always rolled back,
        // so this is a pure lookahead.
        val mark = builder.mark()
        eatToken(builder)
        val success = parseTypeReference(builder)
                && (builder.tokenType == IDENTIFIER || builder.tokenType == IN_KEYWORD)
        mark.rollbackTo()

        return success
    }
}
