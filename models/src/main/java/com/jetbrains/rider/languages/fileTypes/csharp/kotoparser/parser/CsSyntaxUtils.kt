package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.PsiBuilder
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpKeywordTokenNodeType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpTokenNodeType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

internal val eatAll: (PsiBuilder) -> Boolean = PsiBuilder::eatAll

internal fun PsiBuilder.tryRemapPropertyAccessorKeyword(): Boolean =
  tryRemap(CSharpTokenType.GET_KEYWORD, CSharpTokenType.SET_KEYWORD,
           CSharpTokenType.INIT_KEYWORD, CSharpTokenType.ADD_KEYWORD,
           CSharpTokenType.REMOVE_KEYWORD) != null

/**
 * Always returns true, which lets it be used directly where a successful parse step is expected.
 */
internal fun PsiBuilder.eatAll(): Boolean {
  while (!eof())
    eatToken()
  return true
}

internal fun PsiBuilder.tryEatParenthesisList(): Boolean {
  if (!tryEatToken(CSharpTokenType.LPARENTH)) return false
  return eatBalancedList(CSharpTokenType.LPARENTH, CSharpTokenType.RPARENTH)
}

internal fun PsiBuilder.tryEatBracketsList(): Boolean {
  if (!tryEatToken(CSharpTokenType.LBRACKET)) return false
  return eatBalancedList(CSharpTokenType.LBRACKET, CSharpTokenType.RBRACKET)
}

internal fun PsiBuilder.tryEatBracesList(): Boolean {
  if (!tryEatToken(CSharpTokenType.LBRACE)) return false
  return eatBalancedList(CSharpTokenType.LBRACE, CSharpTokenType.RBRACE)
}

internal fun PsiBuilder.eatToRParenth(): Boolean {
  return eatBalancedList(CSharpTokenType.LPARENTH, CSharpTokenType.RPARENTH)
}

internal fun PsiBuilder.eatToRBracket(): Boolean {
  return eatBalancedList(CSharpTokenType.LBRACKET, CSharpTokenType.RBRACKET)
}

internal fun PsiBuilder.eatToRBrace(): Boolean {
  return eatBalancedList(CSharpTokenType.LBRACE, CSharpTokenType.RBRACE)
}

/**
 * Skips a balanced parenthesis or bracket group whole, so a `;` or `)` inside it does not end the
 * statement. A brace group is eaten and then ends the scan. Plain tokens stop at `;` or end of
 * input without eating it, and a token followed by `}`, `)`, `]` or `:` is eaten before stopping.
 * Returns whether any input was consumed.
 */
internal fun PsiBuilder.eatToEndOfStatement(): Boolean {
  val start = currentOffset

  while (true) {
    if (tokenType == CSharpTokenType.LBRACE) {
      tryEatBracesList()
      break
    } else if (tokenType == CSharpTokenType.LPARENTH) {
      tryEatParenthesisList()
    } else if (tokenType == CSharpTokenType.LBRACKET) {
      tryEatBracketsList()
    } else {
      if (tokenType == CSharpTokenType.SEMICOLON || tokenType == null)
        break

      val peek = peekToken()

      if (peek == CSharpTokenType.RBRACE
          || peek == CSharpTokenType.RPARENTH
          || peek == CSharpTokenType.RBRACKET
          || peek == CSharpTokenType.COLON) {
        advanceLexer()
        break
      }

      advanceLexer()
    }
  }

  // False means the position did not move, for example when the current token is already `;`.
  return currentOffset > start
}

/**
 * Expects the opening token to be consumed already, so the depth starts at 1. Nested opens raise
 * the depth and the matching close at depth 0 is eaten too; returns false at end of input with
 * everything up to there consumed. For example, after `(` the input `a(b)c)d` stops before `d`.
 */
private fun PsiBuilder.eatBalancedList(open: CSharpTokenNodeType, close: CSharpTokenNodeType): Boolean {
  var level = 1

  while (true) {
    if (tokenType == open)
      level++
    else if (tokenType == close) {
      level--
      if (level == 0) {
        advanceLexer()
        return true
      }
    } else if (tokenType == null)
      return false

    advanceLexer()
  }
}

internal fun PsiBuilder.addBreakNodeIfEof(): Boolean {
  if (!eof()) return false
  // An empty node is completed at the end of input to mark that a node ended unexpectedly.
  mark().done(CsNode.UNEXPECTED_END_OF_NODE)
  return true
}

internal fun PsiBuilder.eatUntilNextFunctionPointerParameter(): Boolean {
  return eatCommaOrUntilStopToken(
    CSharpTokenType.RBRACKET,
    CSharpTokenType.EQ,
    CSharpTokenType.LT,
    CSharpTokenType.LPARENTH,
    CSharpTokenType.RPARENTH,
    CSharpTokenType.SEMICOLON,
    CSharpTokenType.RBRACE
  )
}

/**
 * Eats tokens up to a comma but leaves the comma unconsumed. Returns false at end of input or at a
 * stop token, with the preceding tokens already eaten.
 */
internal fun PsiBuilder.eatCommaOrUntilStopToken(vararg stopTokens: IElementType): Boolean {
  while (tokenType != CSharpTokenType.COMMA) {
    val currentTokenType = tokenType
    if (currentTokenType == null || stopTokens.contains(currentTokenType))
      return false

    eatToken()
  }

  return true
}

internal fun PsiBuilder.tryScanFunctionPointerParameter(): Boolean {
  // When a calling-convention word is only an identifier, it is remapped to its keyword before
  // being eaten.
  if (tryRemap(CSharpTokenType.CDECL_KEYWORD, CSharpTokenType.STDCALL_KEYWORD, CSharpTokenType.THISCALL_KEYWORD,
               CSharpTokenType.FASTCALL_KEYWORD) != null) {
    eatToken()
    return true
  }

  return tryEatAnyToken(CSharpTokenType.IDENTIFIER, CSharpTokenType.CDECL_KEYWORD, CSharpTokenType.STDCALL_KEYWORD,
          CSharpTokenType.THISCALL_KEYWORD, CSharpTokenType.FASTCALL_KEYWORD)
}

/**
 * Parses the contextual `global` keyword and wraps it in a contextual keyword wrapper node.
 */
internal fun PsiBuilder.tryParseGlobalAliasKeyword(): Boolean {
  if (!currentIsContextual(CSharpTokenType.GLOBAL_KEYWORD)) return false

  val wrapperType = CsNode.CONTEXTUAL_KEYWORD_WRAPPER
  val startIndex = rawTokenIndex()
  val contextualKeyword = mark()
  eatToken() // Eat global contextual keyword

  // The wrapper is created only if eating actually advanced the raw index; an empty marker would
  // otherwise be completed.
  if (startIndex == rawTokenIndex())
    contextualKeyword.drop()
  else
    contextualKeyword.done(wrapperType)

  return true
}

internal fun PsiBuilder.tryEatRemapLinqQueryContextualKeyword(): CSharpKeywordTokenNodeType? {
  val type = tryRemap(
          CSharpTokenType.FROM_KEYWORD,
          CSharpTokenType.JOIN_KEYWORD,
          CSharpTokenType.LET_KEYWORD,
          CSharpTokenType.GROUP_KEYWORD,
          CSharpTokenType.BY_KEYWORD,
          CSharpTokenType.SELECT_KEYWORD,
          CSharpTokenType.ORDERBY_KEYWORD,
          CSharpTokenType.ASCENDING_KEYWORD,
          CSharpTokenType.DESCENDING_KEYWORD,
          CSharpTokenType.WHERE_KEYWORD,
          CSharpTokenType.JOIN_KEYWORD,
          CSharpTokenType.ON_KEYWORD,
          CSharpTokenType.EQUALS_KEYWORD,
          CSharpTokenType.INTO_KEYWORD)
  if (type != null)
    eatToken()
  return type
}

/**
 * Always rolls back, so the builder is left where it started. `step` tokens are skipped first,
 * which lets a caller classify a parenthesis that starts further ahead.
 */
internal fun PsiBuilder.getParenthesisKind(step:Int = 0): AfterRParenthResult {
  val marker = mark()
  for (i in 0 until step) {
    eatToken()
  }
  tryEatParenthesisList()
  val result = classifyAfterRParenth()
  marker.rollbackTo()
  return result
}

internal fun PsiBuilder.getModifier(): IElementType? {
  return getModifier(tokenType, tokenText)
}

internal fun PsiBuilder.peekModifier(step:Int = 1): IElementType? {
  return getModifier(peekToken(step), peekTokenText(step))
}

/**
 * Reserved modifiers match by token type. Contextual ones arrive as identifiers and are matched by
 * their text, so other identifiers give null.
 */
internal fun getModifier(tokenType:IElementType?, tokenText:String?):IElementType? {
  var result:IElementType? = null

  // A null token type is not in the modifier set and is not an identifier, so null input yields
  // null.
  val isContextualDeclarationKeyword = tokenType == CSharpTokenType.IDENTIFIER
  if (nonContextualDeclarationModifiers.contains(tokenType)) {
    result = tokenType
  } else if (isContextualDeclarationKeyword) {
    result = when (tokenText) {
      CSharpTokenType.ASYNC_KEYWORD.text -> CSharpTokenType.ASYNC_KEYWORD
      CSharpTokenType.PARTIAL_KEYWORD.text -> CSharpTokenType.PARTIAL_KEYWORD
      CSharpTokenType.REQUIRED_KEYWORD.text -> CSharpTokenType.REQUIRED_KEYWORD
      CSharpTokenType.FILE_KEYWORD.text -> CSharpTokenType.FILE_KEYWORD
      CSharpTokenType.SCOPED_KEYWORD.text -> CSharpTokenType.SCOPED_KEYWORD
      else -> {
        null
      }
    }
  }
  return result
}

/**
 * Unknown targets map to None instead of failing, which lets the parser continue past them.
 */
internal fun String.toAttributeLocation(): AttributeLocation {
  return when (this) {
    "method" -> AttributeLocation.Method
    "module" -> AttributeLocation.Module
    "property" -> AttributeLocation.Property
    "return" -> AttributeLocation.Return
    "typevar" -> AttributeLocation.TypeParameter
    "assembly" -> AttributeLocation.Assembly
    "type" -> AttributeLocation.Type
    "event" -> AttributeLocation.Event
    "field" -> AttributeLocation.Field
    "param" -> AttributeLocation.Parameter
    else -> AttributeLocation.None
  }
}

/**
 * Tries to scan the next token as a kind of C# class/interface/struct declaration
 *
 * Scans both the traditional and `record` keywords
 *
 * Eats to the end of the keyword
 */
internal fun PsiBuilder.tryScanClassInterfaceStructOrRecordDeclarationKeywords(): CsTypeDeclarationNode? {

  // Record forms are tried first, so `record struct` and `class record Name` are not taken as
  // plain struct or class declarations.
  val result = tryScanRecordDeclarationKeywords() ?: when {
    tryEatToken(CSharpTokenType.CLASS_KEYWORD) -> CsNode.CLASS_DECLARATION
    tryEatToken(CSharpTokenType.INTERFACE_KEYWORD) -> CsNode.INTERFACE_DECLARATION
    tryEatToken(CSharpTokenType.STRUCT_KEYWORD) -> CsNode.STRUCT_DECLARATION
    else -> null
  }
  return result
}

/**
 * Scans `record`, `record struct`, `record class`, or `class record`/`struct record` followed by an identifier.
 */
private fun PsiBuilder.tryScanRecordDeclarationKeywords() : CsTypeDeclarationNode? {

  return when {
    tryEatRemapToken(CSharpTokenType.RECORD_KEYWORD) -> when {
      tryEatToken(CSharpTokenType.STRUCT_KEYWORD) -> CsNode.STRUCTRECORD_DECLARATION
      else -> {
        tryEatToken(CSharpTokenType.CLASS_KEYWORD)
        CsNode.CLASSRECORD_DECLARATION
      }
    }

    // `class record` and `struct record` count as records only when an identifier follows
    // `record`. This keeps `class record` without a name as an ordinary class named `record`.
    nextIsContextual(CSharpTokenType.RECORD_KEYWORD) && nextIs(CSharpTokenType.IDENTIFIER, 2) -> {
      when (tokenType) {
        CSharpTokenType.CLASS_KEYWORD -> {
          eatToken()
          tryEatRemapToken(CSharpTokenType.RECORD_KEYWORD)
          CsNode.CLASSRECORD_DECLARATION
        }
        CSharpTokenType.STRUCT_KEYWORD -> {
          eatToken()
          tryEatRemapToken(CSharpTokenType.RECORD_KEYWORD)
          CsNode.STRUCTRECORD_DECLARATION
        }
        else -> null
      }
    }
    else -> null
  }
}

internal fun getBaseTypeDeclarationKind(kind: IElementType, text: String): CSharpTokenNodeType? {
  return when (kind) {
    CSharpTokenType.ENUM_KEYWORD, CSharpTokenType.CLASS_KEYWORD, CSharpTokenType.STRUCT_KEYWORD, CSharpTokenType.INTERFACE_KEYWORD -> kind as CSharpTokenNodeType
    // `record` is contextual, so it is recognized by an identifier's text rather than its token
    // type.
    CSharpTokenType.IDENTIFIER -> if (text == CSharpTokenType.RECORD_KEYWORD.text)
      CSharpTokenType.RECORD_KEYWORD
    else
      null
    else -> null
  }
}

/**
 * Eats a run of `.`, `?` and `!` delimiters that chain together expressions
 *
 * Stops with false at `??` or after two consecutive `?`. Otherwise returns true only if a `.` was eaten and an
 * identifier follows.
 */
internal fun PsiBuilder.tryEatCallChainDelimeter(): Boolean {

  // Counts consecutive `?` only; a `.` or `!` resets it, so `?.?.` is accepted while `??` in
  // separate tokens stops the scan.
  var qualifierCount = 0
  var isDot = false

  while (true) {
    val delimiter = tokenType
    if (delimiter == CSharpTokenType.DOUBLE_QUEST) return false

    if (!tryEatAnyToken(CSharpTokenType.DOT, CSharpTokenType.QUEST, CSharpTokenType.EXCL))
      // Reached at the first token that is not a delimiter. Those delimiters stay consumed even
      // when false is returned.
      return isDot && tokenType == CSharpTokenType.IDENTIFIER

    if (delimiter == CSharpTokenType.QUEST)
      qualifierCount++
    else {
      qualifierCount = 0
      if (delimiter == CSharpTokenType.DOT)
        isDot = true
    }

    // Two `?` in a row returns false after both are already eaten.
    if (qualifierCount >= 2)
      return false
  }

}

/**
 * Looks past a closing parenthesis to guess what the parenthesized part was, without building
 * nodes; callers roll back any tokens consumed here. The loop only repeats through `continue` when
 * a contextual `await` is skipped, so `(T) await x` is classified by the token after `await`.
 */
private fun PsiBuilder.classifyAfterRParenth(): AfterRParenthResult {
  while (true) {
    return when (tokenType) {
      CSharpTokenType.THIS_KEYWORD,
      CSharpTokenType.NULL_KEYWORD,
      CSharpTokenType.NEW_KEYWORD,
      CSharpTokenType.SWITCH_KEYWORD,
      CSharpTokenType.LPARENTH -> AfterRParenthResult.ExplicitCast

      CSharpTokenType.EQ,
      CSharpTokenType.IN_KEYWORD -> AfterRParenthResult.DeconstructionAssignment

      CSharpTokenType.LAMBDA_ARROW -> AfterRParenthResult.Lambda

      CSharpTokenType.IDENTIFIER -> {
        if (currentIsContextual(CSharpTokenType.AWAIT_KEYWORD)) {
          advanceLexer()
          continue
        }
        AfterRParenthResult.ExplicitCast
      }

      else -> AfterRParenthResult.Unknown
    }
  }
}
