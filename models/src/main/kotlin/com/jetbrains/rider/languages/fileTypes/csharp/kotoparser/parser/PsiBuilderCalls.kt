package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.PsiBuilder
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpKeywordTokenNodeType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.done as doneWithEdgeBinders

// The parser calls the builder helpers of PsiBuilderUtils and CsSyntaxUtils both as extensions and
// with the builder as first argument; these are the second form.

fun tryEatToken(builder: PsiBuilder, token: IElementType): Boolean = builder.tryEatToken(token)

fun eatToken(builder: PsiBuilder): IElementType? = builder.eatToken()

fun tryEatAnyToken(builder: PsiBuilder, vararg tokens: IElementType?): Boolean = builder.tryEatAnyToken(*tokens)

fun tryEatRemapToken(builder: PsiBuilder, contextualTokenType: CSharpKeywordTokenNodeType): Boolean = builder.tryEatRemapToken(contextualTokenType)

fun currentIsContextual(builder: PsiBuilder, token: CSharpKeywordTokenNodeType): Boolean = builder.currentIsContextual(token)

/**
 * Default steps differ: the next* helpers and peekModifier look at step 1, getParenthesisKind at
 * step 0.
 */
fun nextIsContextual(builder: PsiBuilder, token: CSharpKeywordTokenNodeType, step: Int = 1): Boolean = builder.nextIsContextual(token, step)

fun nextIs(builder: PsiBuilder, token: IElementType, step: Int = 1): Boolean = builder.nextIs(token, step)

fun peekToken(builder: PsiBuilder): IElementType? = builder.peekToken()

fun peekToken(builder: PsiBuilder, step: Int): IElementType? = builder.peekToken(step)

fun peekTokenText(builder: PsiBuilder): String? = builder.peekTokenText()

fun previousToken(builder: PsiBuilder): IElementType? = builder.previousToken()

fun eatUntilAny(builder: PsiBuilder, vararg tokenTypes: IElementType) = builder.eatUntilAny(*tokenTypes)

fun eatToNewLine(builder: PsiBuilder) = builder.eatToNewLine()

fun forcePsiCachesWorkaround(builder: PsiBuilder) = builder.forcePsiCachesWorkaround()

/** Completes [marker] as a node of [result] with the parser's edge binders for comments. */
fun done(marker: PsiBuilder.Marker, result: IElementType?) = marker.doneWithEdgeBinders(result ?: error("A node needs a type"))

/**
 * Internal helpers are visible only inside this module.
 */
internal fun addBreakNodeIfEof(builder: PsiBuilder): Boolean = builder.addBreakNodeIfEof()

internal fun tryEatParenthesisList(builder: PsiBuilder): Boolean = builder.tryEatParenthesisList()

internal fun tryEatBracketsList(builder: PsiBuilder): Boolean = builder.tryEatBracketsList()

internal fun tryEatBracesList(builder: PsiBuilder): Boolean = builder.tryEatBracesList()

internal fun eatToRParenth(builder: PsiBuilder): Boolean = builder.eatToRParenth()

internal fun eatToEndOfStatement(builder: PsiBuilder): Boolean = builder.eatToEndOfStatement()

internal fun getParenthesisKind(builder: PsiBuilder, step: Int = 0): AfterRParenthResult = builder.getParenthesisKind(step)

internal fun getModifier(builder: PsiBuilder): IElementType? = builder.getModifier()

internal fun peekModifier(builder: PsiBuilder, step: Int = 1): IElementType? = builder.peekModifier(step)

internal fun tryRemapPropertyAccessorKeyword(builder: PsiBuilder): Boolean = builder.tryRemapPropertyAccessorKeyword()

/**
 * Gives the node type for the declaration keywords it scans, or null when there are none.
 */
internal fun tryScanClassInterfaceStructOrRecordDeclarationKeywords(builder: PsiBuilder): CsTypeDeclarationNode? =
    builder.tryScanClassInterfaceStructOrRecordDeclarationKeywords()

internal fun tryScanFunctionPointerParameter(builder: PsiBuilder): Boolean = builder.tryScanFunctionPointerParameter()

internal fun eatUntilNextFunctionPointerParameter(builder: PsiBuilder): Boolean = builder.eatUntilNextFunctionPointerParameter()

internal fun tryParseGlobalAliasKeyword(builder: PsiBuilder): Boolean = builder.tryParseGlobalAliasKeyword()

/**
 * Builds a node of [type] over what [action] consumes, even when that is nothing.
 */
inline fun createTree(builder: PsiBuilder, type: IElementType, action: () -> Unit) {
    // Unlike createVoidTree, the node stays even over zero tokens, so callers can rely on it being
    // in the tree.
    builder.parseEvenEmpty(type) { action() }
}

/**
 * Builds a node of [type] over what [action] consumes; no node (and false) when it consumes nothing.
 */
inline fun createVoidTree(builder: PsiBuilder, type: IElementType, action: () -> Unit): Boolean = builder.parse(type) { action() }

/**
 * A node of [type] over what [action] consumes, as [createVoidTree].
 */
inline fun PsiBuilder.myCheckSimple(type: IElementType, action: () -> Unit): Boolean = parse(type) { action() }

/**
 * The result of [look], with the builder put back where it was.
 */
inline fun <T> PsiBuilder.withRollback(look: () -> T): T = checkAhead { look() }
