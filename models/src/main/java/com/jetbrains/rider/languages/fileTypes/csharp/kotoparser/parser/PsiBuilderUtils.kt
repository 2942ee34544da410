/*
 * Extends the IntelliJ PsiBuilder with helpers for a C# parser. Lookahead helpers skip whitespace
 * and comment tokens through raw lookup, or advance inside a marker that is rolled back, so the
 * builder position does not change. Consuming helpers also swallow trailing preprocessor tokens,
 * and remapping helpers retype an identifier as a contextual keyword when its text matches. The
 * marker wrappers complete a node only when the action consumed raw tokens; otherwise they drop
 * the marker or roll it back.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.PsiBuilder
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpKeywordTokenNodeType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

/**
 * Declaration node types that get the preceding-comments binder when completed through the
 * Marker.done extension below.
 */
private val PRECEDING_COMMENT_SET = TokenSet.create(
    CsNode.DESTRUCTOR_DECLARATION, CsNode.ENUM_DECLARATION, CsNode.ENUM_MEMBER_DECLARATION,
    CsNode.DELEGATE_DECLARATION,
    CsNode.CLASS_DECLARATION, CsNode.INTERFACE_DECLARATION, CsNode.CLASSRECORD_DECLARATION, CsNode.STRUCTRECORD_DECLARATION,
    CsNode.STRUCT_DECLARATION, CsNode.EVENT_DECLARATION, CsNode.METHOD_DECLARATION, CsNode.CONST_DECLARATION, CsNode.FIELD_DECLARATION,
    CsNode.PROPERTY_DECLARATION, CsNode.OPERATOR_DECLARATION, CsNode.CTOR_DECLARATION, CsNode.INDEXER_DECLARATION
)

private val PRECEDING_COMMENTS_BINDER = PrecedingWhitespacesAndCommentsBinder()
private val FOLLOWING_COMMENTS_CUTTER = FollowingWhitespacesAndCommentsCutter()

fun PsiBuilder.forcePsiCachesWorkaround() {
    tokenType // only the side effect of reading the current token type is needed
}

/**
 * Counts only significant tokens; step 0 compares the current token.
 */
fun PsiBuilder.nextIs(token: IElementType, step: Int = 1) = peekToken(step) == token

fun PsiBuilder.currentIsContextual(token: CSharpKeywordTokenNodeType): Boolean {
    return tokenType == CSharpTokenType.IDENTIFIER && tokenText == token.text
}

/**
 * Advances step tokens inside a marker and then rolls back, so the position is unchanged
 * afterwards; a negative step throws.
 */
fun PsiBuilder.nextIsContextual(token: CSharpKeywordTokenNodeType, step: Int = 1): Boolean {
    val m = mark()
    if (step < 0) throw Exception()
    repeat(step) {
        advanceLexer()
    }
    val isContextual = currentIsContextual(token)
    m.rollbackTo()
    return isContextual
}

/**
 * Walks raw tokens backwards from -1, skipping trivia, and returns null on reaching the start of
 * the stream.
 */
fun PsiBuilder.previousToken(): IElementType? {
    var i = 0
    while (true) {
        val token = this.rawLookup(--i)
        if (token == null)
            return null

        if (!this.isWhitespaceOrComment(token))
            return token
    }
}

/**
 * Consumes at most one token, while tryEatAllTokens consumes a whole run, e.g. three consecutive
 * matches.
 */
fun PsiBuilder.tryEatAnyToken(vararg tokens: IElementType?): Boolean {
    if (tokenType in tokens) {
        advanceLexer()
        return true
    }
    return false
}
fun PsiBuilder.tryEatAllTokens(vararg tokens: IElementType?): Boolean {
    var count = 0
    while (tokenType in tokens) {
        advanceLexer()
        count++
    }
    return count > 0
}
/**
 * Succeeds if the current token already has the contextual type, or is an identifier with the same
 * text, which is then remapped before being consumed.
 */
fun PsiBuilder.tryEatRemapToken(contextualTokenType: CSharpKeywordTokenNodeType): Boolean = when {
    tokenType != contextualTokenType && !remapContextualToken(contextualTokenType) -> false
    else -> {
        advanceLexer()
        true
    }
}

private fun PsiBuilder.remapContextualToken(type: CSharpKeywordTokenNodeType): Boolean {
    if (tokenType != CSharpTokenType.IDENTIFIER)
        return false
    if (tokenText != type.text)
        return false
    remapCurrentToken(type)
    return true
}

/**
 * The first type whose text matches wins, so argument order decides between types that share a
 * text.
 */
fun PsiBuilder.tryRemap(vararg contextualTokenTypes: CSharpKeywordTokenNodeType): CSharpKeywordTokenNodeType? {
    if (tokenType != CSharpTokenType.IDENTIFIER)
        return null
    for (type in contextualTokenTypes) {
        if (tokenText == type.text) {
            remapCurrentToken(type)
            return type
        }
    }
    return null
}

fun PsiBuilder.eatPP() {
    while (tokenType in CSharpTokenType.PREPROCESSOR) {
        advanceLexer()
    }
}

/**
 * Consuming the token also eats any preprocessor tokens that follow it.
 */
fun PsiBuilder.tryEatToken(token: IElementType): Boolean = when {
    tokenType == token -> {
        advanceLexer(); eatPP(); true
    }
    else -> false
}

/**
 * Returns the type that was consumed, which is null at end of input.
 */
fun PsiBuilder.eatToken(): IElementType? {
    val currentToken = tokenType
    advanceLexer(); eatPP()
    return currentToken
}

/**
 * Stops in front of the first matching token without consuming it, or at end of input.
 */
fun PsiBuilder.eatUntilAny(vararg tokenTypes: IElementType) {
    while (tokenType != null && tokenType !in tokenTypes) {
        advanceLexer()
    }
}

fun PsiBuilder.eatToNewLine() {
    // Counts raw tokens from the current one up to, but excluding, the first NEW_LINE; e.g.
    // identifier, whitespace, identifier, NEW_LINE gives n = 3, so the newline itself is left
    // unconsumed.
    val n = let {
        var n = 0
        while (true) {
            val token = rawLookup(n)?.takeIf { it != CSharpTokenType.NEW_LINE }
            if (token == null)
                break
            else
                n++
        }
        n
    }

    val end = rawTokenIndex() + n
    while (!eof() && rawTokenIndex() < end) {
        advanceLexer()
    }
}

//region Peek
fun PsiBuilder.peekTokenText(): String? {
    // Returns the text of the next token, not the current one.
    val m = mark()
    advanceLexer()
    val tokenText = tokenText
    m.rollbackTo()

    return tokenText
}

/**
 * With step 0 this returns the current token's text.
 */
fun PsiBuilder.peekTokenText(step: Int): String? {
    val mark = mark()
    if (step < 0) throw Exception()
    repeat(step) {
        advanceLexer()
    }
    val token = tokenText
    mark.rollbackTo()

    return token
}

fun PsiBuilder.peekToken(): IElementType? {
    var i = 0
    while (true) {
        // Raw lookup starts at +1, so the current token is never returned.
        val token = this.rawLookup(++i) ?: return null
        if (this.isWhitespaceOrComment(token))
            continue // it's a whites or comment token, continue...

        return token
    }
}

fun PsiBuilder.peekToken(step: Int): IElementType? {
    if (step == 0)
        return tokenType

    // index counts significant tokens only; step 2 returns the second non-trivia token after the
    // current one.
    var index = 0
    var i = 0
    while (true) {
        val token = this.rawLookup(++i) ?: return null
        if (this.isWhitespaceOrComment(token)) {
            continue
        }
        index++
        if (index >= step)
            return token
    }
}

inline fun <T> PsiBuilder.checkAhead(look: (PsiBuilder) -> T) = run {
    // Whatever the look consumes is rolled back; only its result survives.
    val mark = mark()
    val result = look(this)
    mark.rollbackTo()
    result
}
//endregion

//region Parse control
inline fun PsiBuilder.whileMakingProgress(action: (PsiBuilder) -> Boolean) {
    // The loop stops when the action returns false or leaves the offset unchanged, so an action
    // that makes no progress cannot loop forever.
    var currentOffset = currentOffset
    while (action(this) && currentOffset != this.currentOffset) {
        currentOffset = this.currentOffset
    }

}

inline fun PsiBuilder.isProgressMade(action: () -> Unit): Boolean {
    val initial = this.currentOffset
    action()
    // True only if the offset moved forward.
    return this.currentOffset > initial
}

@Suppress("UnstableApiUsage")
fun PsiBuilder.Marker.done(result: IElementType) {
    // Only declaration types bind preceding comments, while the following cutter is applied to
    // every node.
    setCustomEdgeTokenBinders(
        if (PRECEDING_COMMENT_SET.contains(result)) PRECEDING_COMMENTS_BINDER else null,
        FOLLOWING_COMMENTS_CUTTER
    )
    done(result)
}

inline fun PsiBuilder.parse(nodeType: IElementType, action: (PsiBuilder) -> Unit): Boolean {
    val start = this.rawTokenIndex()
    val mark = mark()
    action(this)
    val end = this.rawTokenIndex()

    // No raw tokens consumed means no node is created and the empty marker is dropped.
    if (start == end) {
        mark.drop()
        return false
    }

    val result = nodeType
    mark.done(result)
    return true
}

inline fun PsiBuilder.parseEvenEmpty(nodeType: IElementType, action: (PsiBuilder) -> Unit): Boolean {
    val mark = mark()
    action(this)
    // Completes the node even when nothing was consumed.
    mark.done(nodeType)
    return true
}

inline fun PsiBuilder.parse(action: () -> IElementType?): Boolean {
    val mark = mark()
    val start = this.rawTokenIndex()
    val result = action()
    val end = rawTokenIndex()
    // A null result drops the marker but keeps any consumed tokens, reporting true if the position
    // moved.
    if (result == null) {
        mark.drop()
        return start != end
    }

    if (start == end) {
        mark.drop()
        return false
    }

    mark.done(result)
    return true
}

inline fun PsiBuilder.tryParse(type: IElementType, action: () -> Boolean): Boolean {
    val mark = mark()
    val start = this.rawTokenIndex()

    // On failure the marker is dropped rather than rolled back, so tokens the action consumed stay
    // consumed.
    if (!action()) {
        mark.drop()
        return false
    }

    val end = this.rawTokenIndex()
    if (start == end) {
        mark.drop()
        return false
    }

    mark.done(type)
    return true
}

inline fun PsiBuilder.parseOrRollback(nodeType: IElementType, action: () -> Boolean): Boolean {
    val m = mark()
    val start = rawTokenIndex()
    if (!action()) {
        // Rolling back restores the position to where the marker was set.
        m.rollbackTo()
        return false
    }

    val end = rawTokenIndex()
    if (start == end) {
        m.drop()
        return false
    }

    m.done(nodeType)
    return true
}

inline fun PsiBuilder.parseOrRollback(action: () -> IElementType?): Boolean {
    val m = mark()
    val start = rawTokenIndex()
    val result = action()
    if (result == null) {
        // A null result restores the position, unlike the parse overload, which keeps consumed
        // tokens.
        m.rollbackTo()
        return false
    }

    val end = rawTokenIndex()
    if (start == end) {
        m.drop()
        return false
    }

    m.done(result)
    return true
}

inline fun PsiBuilder.scanOrRollback(action: () -> Boolean): Boolean {
    val m = mark()
    val start = rawTokenIndex()
    if (!action()) {
        m.rollbackTo()
        return false
    }

    // Scanning creates no node; it succeeds only if the action returned true and advanced.
    m.drop()
    return start != rawTokenIndex()
}
//endregion
