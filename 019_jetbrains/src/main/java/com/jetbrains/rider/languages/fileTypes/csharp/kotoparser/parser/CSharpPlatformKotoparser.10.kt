package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.LightPsiParser
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

open class CSharpPlatformKotoparser : PsiParser, LightPsiParser {
  private var depth = 0

  /**
   * Every path increments and decrements depth exactly once, keeping nesting balanced even when
   * the depth limit falls back to ifTooDeep.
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
      // A marker over zero tokens is dropped rather than closed, so empty nodes never enter the
      // tree and the caller learns nothing was consumed.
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
   * Same depth accounting as parseWithMarker, but without a marker, for scans that return an
   * arbitrary result.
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

  private fun tryScanPrimaryExpression(builder: PsiBuilder, odins: CSharpPlatformKotoparser): Boolean {
    when (builder.tokenType) {
      CSharpTokenType.NULL_KEYWORD -> builder.eatToken()
      CSharpTokenType.LBRACE -> odins.parseBraceBlock(builder)
      CSharpTokenType.LPARENTH -> odins.parseDeconstructionDefinitions(builder, false)
      CSharpTokenType.LBRACKET -> odins.scanBracketList(builder)
      CSharpTokenType.IDENTIFIER -> {
        // A lone underscore is remapped to the discard keyword and accepted as a complete pattern.
        if (builder.tryEatRemapToken(CSharpTokenType.UNDERSCORE_KEYWORD)) return true
        val tt = peekToken(builder)
        // Combinator keywords are remapped only when the next token does not end the pattern, so
        // an identifier named `and` before a terminator stays a name.
        if (!isPatternExpressionTerminator(tt)) {
          if (builder.tryRemap(CSharpTokenType.AND_KEYWORD, CSharpTokenType.OR_KEYWORD, CSharpTokenType.NOT_KEYWORD, CSharpTokenType.WHEN_KEYWORD) != null)
            return true
        }
        return when {
          tt == CSharpTokenType.IDENTIFIER -> {
            // With two identifiers ahead, the first is a type unless it is `var`; the second is
            // then the designation.
            if (isPatternExpressionTerminator(peekToken(builder, 2)) && !builder.tryEatRemapToken(CSharpTokenType.VAR_KEYWORD)) {
              odins.parseTypeUsage(builder)
            }
            builder.tryEatToken(CSharpTokenType.IDENTIFIER)
          }
          // `var (` starts a deconstruction pattern, so only `var` itself is eaten here.
          tt == CSharpTokenType.LPARENTH -> builder.tryEatRemapToken(CSharpTokenType.VAR_KEYWORD)
          else -> false
        }
      }
      else -> return false
    }
    return true
  }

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
      // A colon ends a property subpattern name; the chain continues only across a call-chain
      // delimiter.
      if (builder.tryEatToken(CSharpTokenType.COLON) || !builder.tryEatCallChainDelimeter()) break
    }
    // Whatever follows the chain is consumed up to a comma, closing brace or end of input.
    while (builder.tokenType != CSharpTokenType.COMMA && builder.tokenType != CSharpTokenType.RBRACE && builder.tokenType != null) {
      odins.scanPatternToken(builder)
    }
    return true
  }

  private fun parseStatementNode(builder: PsiBuilder, odins: CSharpPlatformKotoparser, scope: DeclartationScope, eatSemicolon: Boolean, stopAtComma: Boolean): CsStatementNode? {
    forcePsiCachesWorkaround(builder)
    if (odins.scanKeywordStatement(builder, scope)) {
      if (eatSemicolon) builder.tryEatToken(CSharpTokenType.SEMICOLON)
      return null
    }
    var first = true
    while (true) {
      var braced = builder.tokenType == CSharpTokenType.LBRACE
      // Each pass of this loop parses one part of the statement; `braced` persists across
      // continue@scan but is recomputed after an unexpected token is skipped.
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
          // A parsed part that ends in a closing brace, or started at one, ends the statement
          // unless a member access follows, so `x = new C { }` stops without a semicolon.
          if (builder.tokenType != CSharpTokenType.DOT && (braced || previousToken(builder) == CSharpTokenType.RBRACE)) {
            if (eatSemicolon) builder.tryEatToken(CSharpTokenType.SEMICOLON)
            return CsNode.GENERAL_KOPS_ELEMENT
          }
          if (previousToken(builder) == CSharpTokenType.SEMICOLON) return CsNode.LINE_STATEMENT
          when (builder.tokenType) {
            CSharpTokenType.LBRACE -> {
              braced = true
              continue@scan
            }
            CSharpTokenType.SEMICOLON, CSharpTokenType.RPARENTH, CSharpTokenType.RBRACKET, CSharpTokenType.RBRACE -> {}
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

  private fun scanParenthesizedArguments(builder: PsiBuilder, odins: CSharpPlatformKotoparser) {
    while (!isParenthesisTerminator(builder.tokenType)) {
      // Each iteration must consume at least one token; the final eatToken guarantees progress
      // when nothing else matches.
      if (!odins.tryParseNamedArgument(builder) && !odins.parseStatementChecked(builder, true, DeclartationScope.Statement) && !builder.tryEatToken(CSharpTokenType.COMMA)) {
        builder.eatToken()
      }
    }
  }

  private fun scanSwitchLabels(builder: PsiBuilder, odins: CSharpPlatformKotoparser) {
    var caseIndex = 0
    while (builder.tokenType != null && builder.tokenType != CSharpTokenType.COLON && builder.tokenType != CSharpTokenType.RBRACE) {
      when {
        // `when` is treated as a keyword only after the first label token, so a leading identifier
        // `when` is parsed as an expression.
        caseIndex > 0 && builder.tryEatRemapToken(CSharpTokenType.WHEN_KEYWORD) -> {
        }
        // An identifier directly followed by a colon is a label name and is skipped as one token.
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

  private fun scanUpToRParenth(odins: CSharpPlatformKotoparser, builder: PsiBuilder) {
    odins.parseTypeUsage(builder)
    eatToRParenth(builder)
  }

  private fun scanLambdaParameters(builder: PsiBuilder, odins: CSharpPlatformKotoparser) {
    while (!isParenthesisTerminator(builder.tokenType)) {
      odins.parseAttributes(builder)

      val initialRawTokenIndex1 = builder.rawTokenIndex()
      val mark1 = builder.mark()
      odins.parseParameterModifiers(builder, false)
      val peekedTokenType = peekToken(builder)

      // An identifier followed by `)`, `,` or `=` is an untyped lambda parameter, so no type is
      // parsed before it.
      if (builder.tokenType == CSharpTokenType.IDENTIFIER && (isParenthesisTerminator(peekedTokenType) || peekedTokenType == CSharpTokenType.COMMA || peekedTokenType == CSharpTokenType.EQ)) {
        odins.parseDeclarationIdOrDiscard(builder)
      }
      else {
        odins.parseTypeUsage(builder)
        odins.parseDeclarationIdOrDiscard(builder)
      }
      eatUntilAny(builder, CSharpTokenType.RPARENTH, CSharpTokenType.COMMA)
      // As elsewhere, a parameter node is created only when some tokens were consumed.
      if (initialRawTokenIndex1 == builder.rawTokenIndex()) mark1.drop() else done(mark1, CsNode.LAMBDA_PARAMETER_ROLE)
      builder.tryEatToken(CSharpTokenType.COMMA)
    }
  }

  private fun scanBaseTypeList(builder: PsiBuilder, odins: CSharpPlatformKotoparser) {
    if (!builder.tryEatToken(CSharpTokenType.COLON)) return
    odins.tryScanTypeWithModifier(builder)
    odins.scanConstraintType(builder, CsNode.LINE_STATEMENT)
    while (true) {
      when {
        // The list ends before a body, a semicolon or a `where` constraint clause.
        builder.tokenType == CSharpTokenType.LBRACE || builder.tokenType == CSharpTokenType.SEMICOLON || isCurrentTokenWhereOfConstraintClause(builder) -> return
        builder.tryEatToken(CSharpTokenType.COMMA) -> continue
        odins.tryScanTypeWithModifier(builder) -> continue
        else -> return
      }
    }
  }

  private fun tryScanDeconstructionDeclaration(builder: PsiBuilder, odins: CSharpPlatformKotoparser): Boolean {
    val maybeDeconstruction = peekToken(builder)
    // An identifier followed by a dot, bracket or operator is an expression, not a deconstruction.
    if (maybeDeconstruction == CSharpTokenType.DOT || maybeDeconstruction == CSharpTokenType.LBRACKET || maybeDeconstruction in CSharpTokenType.OPERATORS)
      return false
    // A parenthesis after the first token only qualifies when the parenthesis kind check reports a
    // deconstruction assignment.
    if (maybeDeconstruction == CSharpTokenType.LPARENTH && getParenthesisKind(builder, 1) != AfterRParenthResult.DeconstructionAssignment) {
      return false
    }
    return when {
      builder.tryEatRemapToken(CSharpTokenType.VAR_KEYWORD) -> {
        // If no parenthesized definitions follow `var`, a single declared name is parsed instead.
        if (!odins.parseDeconstructionDefinitions(builder, true)) odins.parseDeclarationId2(builder)
        true
      }
      else -> false
    }
  }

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

  private fun scanInClause(builder: PsiBuilder, odins: CSharpPlatformKotoparser) {
    forcePsiCachesWorkaround(builder)
    when {
      // When `in` follows directly, the current token is the variable name, so no type is parsed.
      peekToken(builder) == CSharpTokenType.IN_KEYWORD -> {

      }
      else -> odins.parseTypeUsage(builder)
    }
    builder.tryEatToken(CSharpTokenType.IN_KEYWORD)
  }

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

  private fun scanUntilParenthesisEnd(odins: CSharpPlatformKotoparser, builder: PsiBuilder) {
    odins.parseTypeOrVoid(builder)
    // Scanning stops at a parenthesis terminator, which is left unconsumed for the caller.
    while (!isParenthesisTerminator(builder.tokenType)) {
      odins.scanNext(builder, DeclartationScope.Statement)
    }
  }

  private fun isMemberAccessAhead(builder: PsiBuilder, odins: CSharpPlatformKotoparser): Boolean {
    return when (builder.tokenType) {
      // An operator keyword or end of input can never begin a member access, so no marker is
      // taken.
      CSharpTokenType.OPERATOR_KEYWORD, null -> false
      else -> {
        // Pure lookahead: the marker is always rolled back, so the builder is left where it
        // started whatever the scan consumed.
        val initialMark = builder.mark()
        val initialOffset = builder.currentOffset
        odins.tryParseNamespaceAliasOrIdentifier(builder)
        // An identifier followed by a parenthesis is a call, not a qualifier, so it only counts
        // when something was consumed and no parenthesis follows.
        val isQualifier = if (builder.currentOffset > initialOffset) builder.tokenType != CSharpTokenType.LPARENTH else false
        val result = isDotOrColonColonOrDotDot(builder.tokenType) || isQualifier
        initialMark.rollbackTo()
        result
      }
    }
  }
}
