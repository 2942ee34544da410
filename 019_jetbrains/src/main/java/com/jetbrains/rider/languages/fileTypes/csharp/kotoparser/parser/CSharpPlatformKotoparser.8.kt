package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.LightPsiParser
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.ASTERISK
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.CLASS_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.COMMA
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.DELEGATE_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.DOT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.DOUBLE_COLON
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.ENUM_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.GT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.IDENTIFIER
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.IN_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LBRACE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LBRACKET
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LPARENTH
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.MANAGED_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.NEW_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.OUT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.PARTIAL_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.QUEST
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RBRACE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RBRACKET
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.READONLY_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.REF_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RPARENTH
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.SCOPED_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.STRUCT_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.UNMANAGED_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.VOID_KEYWORD

// This file is partial and may not build on its own.
// This excerpt is part 8 of 10 of CSharpPlatformKotoparser. It holds the parsing of
// type usages, type references, tuple types, function pointer types, declaration ids,
// parameter modifiers and generic argument lists.
// Members used here but declared in other parts:
// private fun isDepthExceeded(): Boolean
// private fun tryParseTypedElement(builder: PsiBuilder, elementType: IElementType): Boolean
// private fun tryParseDynamicIdentifier(builder: PsiBuilder): Boolean
// private fun tryParseNamespaceAliasOrIdentifier(builder: PsiBuilder): Boolean
// private fun tryParseParenthesisList(builder: PsiBuilder): Boolean
// private fun parseBracketsList(builder: PsiBuilder): Boolean
class CSharpPlatformKotoparser : PsiParser, LightPsiParser {
    private var depth = 0

    private fun parseTypeAfterKeyword(builder: PsiBuilder): Boolean {
        return when (builder.tokenType) {
            NEW_KEYWORD -> {
                eatToken(builder)
                tryParseParenthesisList(builder)
                true
            }
            ENUM_KEYWORD, CLASS_KEYWORD, STRUCT_KEYWORD -> {
                eatToken(builder)
                // An optional QUEST after enum, class or struct is eaten, as in "class?".
                tryEatToken(builder, QUEST)
                true
            }
            DELEGATE_KEYWORD -> {
                // "delegate*" is parsed as a function pointer type. A bare "delegate" keyword is
                // eaten on its own.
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

    private fun parseDeclarationId2(builder: PsiBuilder): Boolean {
        val m = CsNode.DECLARATION_ID_ROLE
        val startToken = builder.rawTokenIndex()
        val startMarker = builder.mark()
        parseQualifiedName2(builder)

        // Returns false and leaves no node when the qualified name consumed nothing.
        return if (startToken == builder.rawTokenIndex()) {
            startMarker.drop()
            false
        } else {
            done(startMarker, m)
            true
        }
    }

    private fun parseQualifiedName2(builder: PsiBuilder): Boolean {
        if (!tryEatAnyToken(builder, IDENTIFIER)) return false
        while (tryEatToken(builder, DOT) && tryEatToken(builder, IDENTIFIER) || parseGenericArgumentList(builder));
        return true
    }

    var genericDepth = 0

    private fun parseGenericArgumentList(builder: PsiBuilder): Boolean {
        if (builder.tokenType !== LT) return false
        ++genericDepth
        // Past 80 nested lists the LT is eaten without building a node and true is returned. This
        // bounds recursion on deeply nested or malformed input, and the counter is restored before
        // returning.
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
            // The list ends on GT, at the end of a type parameter list, or when no COMMA follows
            // an argument. A missing GT therefore closes the list without an error.
            if (tryEatToken(builder, GT) || isEndOfTypeParameterList(builder) || !tryEatToken(builder, COMMA)) break
            // If an argument plus comma consumed nothing, the loop stops so malformed input cannot
            // loop forever.
            if (offset == (builder.currentOffset)) break
            offset = builder.currentOffset
        }
        // A node is made only when tokens were consumed, and a marker that covers nothing is
        // dropped. The same rule holds in every parse method here.
        if (startToken == builder.rawTokenIndex())
            startMarker.drop()
        else
            done(startMarker, m)
        --genericDepth
        return true
    }

    private fun isObjectCreationStart(builder: PsiBuilder): Boolean {
        if (builder.tokenType !== NEW_KEYWORD) return false
        val expectedNextToken = peekToken(builder) ?: return false
        // "new {" and "new }" are taken as object creation without further lookahead.
        if (expectedNextToken === LBRACE || expectedNextToken === RBRACE) return true

        // "new" followed by a type declaration keyword is a member modifier, not an object
        // creation.
        if (getBaseTypeDeclarationKind(expectedNextToken, peekTokenText(builder)!!) != null) return false

        val modifier = peekModifier(builder)
        val contextualType = peekToken(builder, 2)
        // After "new partial", a predefined type or the start of a type declaration means a
        // declaration. Any other modifier after "new" also rules out object creation.
        if (modifier === PARTIAL_KEYWORD) {
            if (contextualType.isPredefinedType) return false
            if (contextualType.isPossibleStartOfTypeDeclaration()) return false
        }
        else if (modifier != null) return false

        // If the typed-identifier check can decide, its opposite is the answer.
        isPossibleTypedIdentifierStart(builder, 1, true)?.let {
            return !it
        }
        // Otherwise the type is parsed speculatively and rolled back. It is object creation unless
        // a member name follows a type reference that parsed.
        val m = builder.mark()
        eatToken(builder)
        val refResult = parseTypeReference(builder)
        val result = !isPossibleMemberName(builder) || !refResult
        m.rollbackTo()
        return result
    }

    private fun parseTupleType(builder: PsiBuilder): Boolean {
        tryEatToken(builder, LPARENTH)
        do {
            val m = CsNode.TUPLE_FIELD_ROLE
            val startMarker = builder.mark()
            val startToken = builder.rawTokenIndex()

            val isTypeUsageOk = parseTypeUsage(builder)
            // A tuple field node is made only when both a type and a name parsed. A type without a
            // name stays a bare type usage.
            val isIdentifierOk = isTypeUsageOk && parseDeclarationId2(builder)

            if (!isIdentifierOk)
                startMarker.drop()
            else if (startToken == builder.rawTokenIndex())
                startMarker.drop()
            else
                done(startMarker, m)

            // A failed element type aborts the tuple. The LPARENTH and any earlier fields stay
            // consumed.
            if (!isTypeUsageOk) return false
        } while (tryEatToken(builder, COMMA))
        // A missing RPARENTH is accepted only at end of file, where a break node is added.
        return tryEatToken(builder, RPARENTH) || addBreakNodeIfEof(builder)
    }

    private fun parseFunctionPointerType(builder: PsiBuilder): Boolean {
        if (!tryEatToken(builder, DELEGATE_KEYWORD)) return false
        tryEatToken(builder, ASTERISK)
        if (builder.tokenType === IDENTIFIER || builder.tokenType === MANAGED_KEYWORD || builder.tokenType === UNMANAGED_KEYWORD) {
            val nextToken = peekToken(builder)
            // MANAGED and UNMANAGED are remapped to keywords. A plain identifier is eaten as a
            // calling convention only when LT or LBRACKET follows, so "delegate* x" returns right
            // after the asterisk.
            if (!tryEatRemapToken(builder, MANAGED_KEYWORD) && !tryEatRemapToken(builder, UNMANAGED_KEYWORD)) {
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
                    // Skips to the next parameter separator in the bracket list and eats it. The
                    // loop stops when none is found.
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
        // The parameter list after "delegate*" is either a typed LINE_STATEMENT element or a
        // generic argument list.
        if (!tryParseTypedElement(builder, CsNode.LINE_STATEMENT))
            parseGenericArgumentList(builder)
        return true
    }

    private fun parseParameterModifiers(builder: PsiBuilder, isFunctionPointerParameter: Boolean) {
        // Modifiers other than "scoped" are eaten first. "scoped" is accepted once, only where
        // lookahead confirms it, and modifiers after it are eaten too.
        while (builder.tokenType.isParameterModifierExcludingScoped) eatToken(builder)
        if (builder.isScopedParameterStart(isFunctionPointerParameter)) {
            tryEatRemapToken(builder, SCOPED_KEYWORD)
            while (builder.tokenType.isParameterModifierExcludingScoped) eatToken(builder)
        }
    }

    private fun PsiBuilder.isScopedParameterStart(isFunctionPointerParameter: Boolean): Boolean {
        if (!currentIsContextual(SCOPED_KEYWORD)) return false
        val m = mark()
        eatToken(this)
        val result = when {
            // "scoped" is a modifier when ref, out or in follows, or when a type follows and then
            // an identifier. For function pointer parameters, a type followed by COMMA or GT is
            // enough. Otherwise it names a type, and the lookahead always rolls back.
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

    private fun parseTypeOrVoid(builder: PsiBuilder): Boolean {
        if (!builder.tokenType.isPossibleTypeStart) return false
        val m = CsNode.TYPE_USAGE_ROLE
        val startToken = builder.rawTokenIndex()
        val startMarker = builder.mark()
        // "void" alone is eaten as a type, but "void*" goes through parseTypeReference so the
        // pointer suffix is parsed.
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

    private fun parseTypeUsage(builder: PsiBuilder): Boolean {
        if (!builder.tokenType.isPossibleTypeStart) return false
        // The shared nesting depth counts every type usage. Past the limit the rest of the
        // statement is eaten instead of recursing, and depth is restored on every path.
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

    private fun parseTypeReference(builder: PsiBuilder): Boolean {
        // Accepts "ref", "ref readonly" or "readonly" before the type.
        if (tryEatToken(builder, REF_KEYWORD)) tryEatToken(builder, READONLY_KEYWORD)
        tryEatToken(builder, READONLY_KEYWORD)
        if (builder.eof()) return false
        var result: Boolean
        when (builder.tokenType) {
            IDENTIFIER, DOUBLE_COLON -> {
                // A leading DOUBLE_COLON skips the identifier parse and goes straight to the
                // qualifier loop, for example "::X".
                if (builder.tokenType !== DOUBLE_COLON && !tryParseDynamicIdentifier(builder) && !tryParseNamespaceAliasOrIdentifier(builder))
                    return false
                while (builder.tokenType.isDotOrColonColonOrDotDot) {
                    eatToken(builder)
                    if (!tryParseNamespaceAliasOrIdentifier(builder)) return false
                }
                result = true
            }
            LPARENTH -> {
                // "()" is never a type. A failed tuple is accepted only when LBRACE follows, and
                // the loop below still runs for suffixes.
                if (peekToken(builder) === RPARENTH) return false
                result = parseTupleType(builder)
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
        // Called before reading the previous token and the current offset, so the suffix loop
        // starts from consistent builder state.
        forcePsiCachesWorkaround(builder)
        var prevOffset = builder.currentOffset
        // Suffixes combine left to right: "int?[]*" eats QUEST, then a bracket list, then
        // ASTERISK. A QUEST never follows QUEST or ASTERISK, and ASTERISK never follows a bracket
        // list, so "T??" and "T[]*" stop at the second suffix.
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
                    // parseBracketsList leaves no token to read back, so RBRACKET is set by hand
                    // to let the ASTERISK rule see that a bracket list came last.
                    previousToken = RBRACKET
                }
                else -> break@continueWhile
            }
            // The loop ends when a pass leaves the offset unchanged, such as an empty bracket
            // parse, so it cannot spin on the same token.
            if (prevOffset == builder.currentOffset) break
            prevOffset = builder.currentOffset
        }
        return result
    }

}
