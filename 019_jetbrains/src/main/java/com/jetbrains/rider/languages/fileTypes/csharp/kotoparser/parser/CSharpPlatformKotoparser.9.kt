package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.LightPsiParser
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.DOUBLE_COLON
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.DYNAMIC_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.IDENTIFIER
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.INTERPOLATED_STRINGS
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.INTERPOLATED_STRING_ENDS
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.INTERPOLATED_STRING_STARTS
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LBRACE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LBRACKET
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LPARENTH
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.LT
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.PARTIAL_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RBRACE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RBRACKET
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.RPARENTH
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.SIMPLE_LITERALS
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.STRINGS
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.THIS_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType.UNDERSCORE_KEYWORD
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.BLOCK_LIST
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.BRACKET_LIST
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.CONTEXTUAL_KEYWORD_WRAPPER
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.DECLARATION_ID_ROLE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.INTERPOLATED_STRING_LITERAL_EXPRESSION
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.INTERPOLATED_STRING_LITERAL_EXPRESSION_PART
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.NAMESPACE_ALIAS_ROLE
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.PARENT_LIST
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.STRING_EXPRESSION
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.CsNode.STRING_LITERAL_EXPRESSION
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser.DeclartationScope.Statement

open class CSharpPlatformKotoparser : PsiParser, LightPsiParser {
  private var depth: Int = 0

  private fun tryParseDynamicIdentifier(builder: PsiBuilder): Boolean {
    if (builder.tokenType != IDENTIFIER) {
      return false
    }

    // A following `<` or member-access separator means the identifier is a qualified or generic
    // name, so it is not taken as the contextual `dynamic` keyword.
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

  private fun tryParseNamespaceAliasOrIdentifier(builder: PsiBuilder): Boolean {
    if (builder.tokenType != IDENTIFIER) {
        return false;
    }

    val next = builder.peekToken()
    // Before a double colon, the identifier is either the global alias keyword or wrapped as
    // NAMESPACE_ALIAS_ROLE; generic arguments are not parsed in this branch.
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
    builder.parseGenericArgumentList()
    return true
  }

  private fun parseDeclarationId3(builder: PsiBuilder): Boolean {
    with(builder) {
      return myCheckSimple(DECLARATION_ID_ROLE) {
        parseDottedName(builder)
      }
    }
  }

  private fun parseDottedName(builder: PsiBuilder) {
    with(builder) {
      tryParseNamespaceAliasOrIdentifier(builder)
      // A separator followed by `this` is left unconsumed so the dotted name stops before it.
      while (tokenType.isDotOrColonColonOrDotDot() && peekToken() != THIS_KEYWORD) {
        eatToken()
        tryParseNamespaceAliasOrIdentifier(builder)
      }
    }
  }

  private fun tryParseIdentifierOrDiscard(builder: PsiBuilder): Boolean {
    if (builder.tokenType != IDENTIFIER) {
      return false
    }

    with(builder) {
      // A lone identifier that can be remapped to the discard keyword is consumed as such;
      // otherwise a dotted name is parsed.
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
      if (builder.parseTypeReference() && builder.isPossibleMemberName()) {
        result = true
      }
      pos.rollbackTo()
      return result
    }
    return false
  }

  private fun parseStringConcatenation(builder: PsiBuilder): Boolean {
    val mark = builder.mark()
    val pos = builder.rawTokenIndex()

    var startType: IElementType? = null

    if (parseStringLiteralOrInterpolated(builder)) {
        if (builder.isConcatenationMemberAhead()) {
            startType = STRING_EXPRESSION

            while (builder.isConcatenationMemberAhead()) {
                // This eats the concatenation operator; a literal or identifier after it is taken
                // as one token, anything else goes through the string parsers.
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
        // When a concatenation node was started but no token moved, the marker is dropped and the
        // call reports failure so no empty STRING_EXPRESSION is produced.
        if (pos == builder.rawTokenIndex()) {
            mark.drop()
            return false
        }
        mark.done(startType)
        return true
    } else {
        mark.drop()
        // Without a following concatenation member, success means only that the single literal or
        // interpolated string consumed tokens; no wrapper node is added.
        return pos != builder.rawTokenIndex()
    }
  }

  private fun parseStringLiteralOrInterpolated(builder: PsiBuilder) = parseInterpolatedString(builder) || parseStringLiteral(builder)

  private fun parseInterpolatedString(builder: PsiBuilder): Boolean {
    if (builder.tokenType !in INTERPOLATED_STRING_STARTS) {
        return false;
    }
    val startType = INTERPOLATED_STRING_LITERAL_EXPRESSION
    val pos = builder.rawTokenIndex()
    val mark = builder.mark()

    // This local depth counts interpolated string starts against ends and shadows the class-wide
    // nesting counter; the loop stops when the count returns to zero, so nested interpolated
    // strings inside holes are swallowed into one INTERPOLATED_STRING_LITERAL_EXPRESSION.
    var depth = 0
    while (true) {
        val tt = builder.tokenType
        // Hitting end of input before the matching end token stops the loop; the partial node is
        // still completed if anything was consumed.
        if (tt == null)
            break;
        
        if (tt in INTERPOLATED_STRING_STARTS)
            depth++;
        if (tt in INTERPOLATED_STRING_ENDS)
            depth--;

        // A token that is neither a string nor a primary expression is eaten so the loop always
        // advances and cannot spin on the same token.
        if (!parseStringLiteral(builder) && !builder.parsePrimaryExpression())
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
        // A missing closing parenthesis is tolerated; a break node is added only when input has
        // ended.
        if (!builder.tryEatToken(RPARENTH)) {
          builder.addBreakNodeIfEof()
        }
      }
    }
    depth--
    return result
  }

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

  private fun parseBlockStatements(builder: PsiBuilder, scope: DeclartationScope): Boolean {
    depth++

    if (isDepthExceeded()) {
      // Once the nesting limit is passed the braces are consumed without building a BLOCK_LIST;
      // depth is decremented on this early return too, so the counter stays balanced across
      // recursive calls.
      val result = tryEatBracesList(builder)
      depth--
      return result
    }

    val result = with(builder) {
      myCheckSimple(BLOCK_LIST) {
        // The opening brace is eaten unconditionally; callers are expected to have checked for
        // LBRACE first.
        builder.eatToken()
        while (true) {
          // Each pass either stops at end of input or the closing brace, or hands the next
          // construct to scanNext under the given scope.
          if (builder.addBreakNodeIfEof()
              || builder.tryEatToken(RBRACE)) break
          builder.scanNext(scope)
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
        // Terms inside parentheses are always scanned with Statement scope, whatever the enclosing
        // scope.
        while (!builder.tokenType.isParenthesisTerminator()) {
          builder.scanNext(Statement)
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

          // A token that no statement parse accepts is eaten so the list loop always makes
          // progress.
          if (!builder.parseStatementChecked(false, Statement))
            builder.eatToken()
        }
      }
    }
    depth--
    return result
  }

  // Beyond this nesting the lists are skipped without building nodes.
  private fun isDepthExceeded(): Boolean = depth > 200
}
