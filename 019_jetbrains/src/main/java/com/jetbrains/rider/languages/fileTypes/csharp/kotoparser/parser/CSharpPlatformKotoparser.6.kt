package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.LightPsiParser
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpKeywordTokenNodeType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

open class CSharpPlatformKotoparser : PsiParser, LightPsiParser {

  /**
   * Consumes LINQ query clauses until a terminator token; from/join/let get dedicated scanners,
   * anything else is tried as a primary expression.
   */
  private fun parseLinqQueryClauses(builder: PsiBuilder) {
    while (!isLinqQueryTerminator(builder.tokenType)) {
      val contextualKeyword = builder.tryEatRemapLinqQueryContextualKeyword()
      when (contextualKeyword) {
        CSharpTokenType.FROM_KEYWORD -> {
          builder.scanInClause(this)
          continue
        }
        CSharpTokenType.JOIN_KEYWORD -> {
          builder.scanForEachVariable(this)
          continue
        }
        CSharpTokenType.LET_KEYWORD -> {
          builder.skipIdentifierAndEquals()
          continue
        }
      }

      // A remapped contextual keyword, a parsed expression or a closing brace counts as progress;
      // only otherwise is one raw token eaten so the loop cannot stall.
      if (contextualKeyword != null || parsePrimaryExpression(builder) || builder.tokenType == CSharpTokenType.RBRACE)
        continue

      builder.eatToken()
    }
  }

  /**
   * Each pass needs a delimiter to continue, so a chain with no delimiter leaves the builder
   * untouched.
   */
  private fun parseCallChain(builder: PsiBuilder) {
    // Each link is a delimiter followed by a member access; anything else becomes a single field usage token
    while (builder.tryEatCallChainDelimeter()) {
      if (!builder.parseAsyncTarget(false)) {
        val type = CsNode.FIELD_USAGE_ROLE
        // The marker is kept only if eatToken actually advanced; at end of input it is dropped, so
        // no empty field usage node is produced.
        val rawTokenIndex = builder.rawTokenIndex()
        with(builder.mark()) {
          builder.eatToken()
          if (rawTokenIndex == builder.rawTokenIndex()) drop()
          else done(type)
        }
      }
      // Postfix '?' and '!' may follow any link, and an indexer in brackets is parsed after them.
      builder.tryEatAllTokens(CSharpTokenType.QUEST, CSharpTokenType.EXCL)
      if (builder.tokenType == CSharpTokenType.LBRACKET) builder.parseBracketsList()
    }
  }

  /**
   * Returns false and drops the marker when no token was consumed, so callers can try another
   * production at the same position.
   */
  private fun parseNewExpression(builder: PsiBuilder): Boolean {
    val type = CsNode.NEW_EXPRESSION
    val rawTokenIndex = builder.rawTokenIndex()
    with(builder.mark()) {
      // Accepts either 'new' or 'stackalloc'; if neither is present, parsing still continues from
      // the current token.
      if (!builder.tryEatToken(CSharpTokenType.NEW_KEYWORD)) builder.tryEatToken(CSharpTokenType.STACKALLOC_KEYWORD)
      when (builder.tokenType) {
        CSharpTokenType.LBRACE -> parseInitializerBlock(builder)
        CSharpTokenType.LBRACKET -> {
          builder.parseBracketsList()
          parseInitializerBlock(builder)
        }
        CSharpTokenType.LPARENTH -> {
          // With '(' directly after the keyword, the type is parsed only when this is not
          // target-typed creation.
          if (!builder.isImplicitObjectCreation()) builder.parseTypeUsage()
          builder.tryParseArgumentList()
          parseInitializerBlock(builder)
        }
        else -> {
          builder.parseTypeUsage()
          builder.tryParseArgumentList()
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
   * Returns false without touching the builder unless the current token is '{'. Every path that
   * increments depth decrements it before returning, keeping nesting depth balanced.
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
      // The offset snapshot lets the loop detect an element that consumed nothing and stop instead
      // of looping forever.
      var startOffset = builder.currentOffset
      while (true) {
        var parsed = false
        if (builder.tokenType != CSharpTokenType.RBRACE) {
          parsed = run {
            @Suppress("NAME_SHADOWING") val type = CsNode.ELEMENT_DECLARATOR
            val rawTokenIndex = builder.rawTokenIndex()
            with(builder.mark()) {
              parseNamedElement(builder)
              // One trailing comma or semicolon per element is absorbed so the next element starts
              // cleanly.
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
      // A missing '}' at end of file gets a break node so the unfinished block is still closed.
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
   * For 'name = value', the name alone is marked as a field usage and the '=' consumed before the
   * value is scanned as a statement.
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
    builder.scanStatement(scope = DeclartationScope.Statement)
  }

  private fun parseParenthesizedArguments(builder: PsiBuilder) {
    builder.eatToken()
    builder.tryParseParenthesesList { builder.scanUntilParenthesisEnd(this) }
  }

  /**
   * Wraps the qualified name in a declaration id node only when at least one token was consumed.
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
   * Loops over qualified segments: each pass looks ahead past one segment and rolls back,
   * continuing only while a '.', '::' or '..' follows.
   */
  private fun parseQualifiedName(builder: PsiBuilder) {
    if (!builder.isPossibleMemberName()) return
    var alreadyHasName = false
    do {
      if (builder.tryEatToken(CSharpTokenType.THIS_KEYWORD)) {
        builder.tryParseGenericArgumentList()
      }
      // Look ahead past one name segment to see whether a qualifier follows
      val kotoderiderMarker = builder.mark()
      builder.tryParseNamespaceAliasOrIdentifier()
      val isDotOrColon = isDotOrColonColonOrDotDot(builder.tokenType)
      // Rollback restores the builder, so the look-ahead never consumes tokens or leaves markers
      // behind.
      kotoderiderMarker.rollbackTo()
      if (!isDotOrColon) {
        // The last segment, with no qualifier after it, is handed to parseQualifiedName2 and ends
        // the loop.
        builder.parseQualifiedName2()
        return
      }
      alreadyHasName = parseQualifiedNamePart(builder, alreadyHasName)
    } while (true)
  }

  /**
   * The first qualifying segment becomes a declaration id; later ones become type usages. The
   * return value carries the alreadyHasName state into the next pass.
   */
  private fun parseQualifiedNamePart(builder: PsiBuilder, alreadyHasName: Boolean): Boolean {
    if (!alreadyHasName) {
      var added = false
      if (builder.parseDeclarationId2()) added = true
      builder.tryEatToken(CSharpTokenType.DOTDOT)
      if (!builder.tryEatToken(CSharpTokenType.DOUBLE_COLON)) builder.tryEatToken(CSharpTokenType.DOT)
      return added
    } else {
      val type = CsNode.TYPE_USAGE_ROLE
      val rawTokenIndex = builder.rawTokenIndex()
      var added = false
      with(builder.mark()) {
        builder.parseQualifiedName2()
        if (rawTokenIndex == builder.rawTokenIndex()) {
          drop()
        } else {
          done(type)
          added = true
        }
      }
      // Consumes every separator run, for example '..' followed by '.', before the next segment.
      while (isDotOrColonColonOrDotDot(builder.tokenType))
        builder.eatToken()
      return added
    }
  }

  /**
   * Counts modifiers as unambiguous or context-dependent, stopping at the first token that cannot
   * be a modifier here. Obvious modifiers take precedence in the result even when ambiguous ones
   * were also seen.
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
          // 'partial' is eaten only when the following tokens show a partial type, member or
          // namespace; otherwise it is left for the caller as an identifier.
          val nextTokenType = builder.peekToken()
          if (builder.isPartialType() || builder.isPartialMemberStart()) {
            maybeModifiers++
            builder.tryEatRemapToken(CSharpTokenType.PARTIAL_KEYWORD)
          } else if (nextTokenType == CSharpTokenType.NAMESPACE_KEYWORD) {
            maybeModifiers++
            builder.tryEatRemapToken(CSharpTokenType.PARTIAL_KEYWORD)
          } else if (nextTokenType in CSharpTokenType.TYPE_DECLARATIONS ||
            nextTokenType.isPossibleStartOfTypeDeclaration() && nextTokenType.getModifier(builder.peekTokenText()) != null
          ) {
            maybeModifiers++
            builder.tryEatRemapToken(CSharpTokenType.PARTIAL_KEYWORD)
          } else {
            break
          }
        } else {
          when (modifierType) {
            // 'ref' counts as a modifier only before struct or record, directly or after
            // 'partial', or before an accessor when parsing accessors.
            CSharpTokenType.REF_KEYWORD -> {
              val tokenType = builder.peekToken()
              if (tokenType != null) {
                val tokenText = builder.peekTokenText()
                if (tokenText != null) {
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
              if (!forAccessors) {
                // Outside accessors, 'readonly' is a modifier before struct forms such as 'ref
                // partial struct' or 'record struct', or anywhere inside a class-like body.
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
              // These contextual keywords are modifiers only when a modifier target follows; the
              // keyword token is then remapped to its keyword type.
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


    private var depth: Int = 0
}
